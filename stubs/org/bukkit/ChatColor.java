// Stand-in for the Bukkit API (not served here): colour codes hand on to bungeecord-chat.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }

    public static String stripColor(String input) {
        return net.md_5.bungee.api.ChatColor.stripColor(input);
    }
}
