/*
 * Sends formatted text to one player on a server whose internals live in the v1_9_R1 packages.
 * Each method builds chat JSON, turns it into a chat component with the server's serializer, wraps
 * it in a chat or title packet and writes it straight to the player's connection. Every piece of
 * text has its '&' color codes translated before it goes into the JSON. The bar methods send one
 * chat packet at position 2, the title method sends a title packet then a subtitle packet, and the
 * two raw-message methods split a configured message from Messages into three parts placed around
 * clickable yes and no buttons.
 */
package gmail.Sobky.Voting.ActionBar;

import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Titles.TitlesVersion;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Serves as both a TitlesVersion and an ActionBar and keeps no fields, so every call is
 * independent.
 */
public class ActionBar_1_9_R1 implements TitlesVersion, ActionBar {
    @Override
    public void sendActionBar(Player player, String message) {
        // Action bar text passes to sendBar unchanged, with no placeholder substitution.
        sendBar(player, message);
    }

    @Override
    public void sendTitlesWithouReplacing(Player player, String headTitle, String subTitle){
        // The text goes between JSON quotes without escaping, so headTitle and subTitle must hold
        // no double quote or backslash for the serializer to read them. The three 20s are the
        // fade-in, stay and fade-out times in ticks, one second each.
        PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,
                IChatBaseComponent.ChatSerializer.a("{\"text\":\"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', headTitle))),
                20, 20, 20);
        PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,
                IChatBaseComponent.ChatSerializer.a("{\"text\":\"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', subTitle))),
                20, 20, 20);
        ((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(title);
        ((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(subtitle);
    }
    @Override
    public void sendBar(Player player, String textInBar) {
        IChatBaseComponent endOfTimer = IChatBaseComponent.ChatSerializer.a("{\"text\": \"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', textInBar)));
        // Position byte 2 shows the component in the action bar above the hotbar instead of the
        // chat window.
        PacketPlayOutChat bar = new PacketPlayOutChat(endOfTimer, (byte) 2);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
    }
    @Override
    public void sendBarReplace(Player player, String textInBar, String stringToRaplace, String replace) {
        // Substitution runs before color translation, so '&' codes in replace are translated too:
        // textInBar "&aLeft: %t", stringToRaplace "%t" and replace "5" give a green "Left: 5".
        IChatBaseComponent endOfTimer = IChatBaseComponent.ChatSerializer.a("{\"text\": \"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', textInBar.replace(stringToRaplace, replace))));
        PacketPlayOutChat bar = new PacketPlayOutChat(endOfTimer, (byte) 2);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
    }
    @Override
    public void sendRawMsg(Player player, Player playerWhoStarted, String votingClass, String world){
        // startingVoting needs at least two "/voting/" separators with text after the last one.
        // "A/voting/B/voting/C" yields three parts, but split drops a trailing empty part, and
        // msg[2] then throws ArrayIndexOutOfBoundsException.
        String[] msg = Messages.startingVoting.split("/voting/");
        // The leading empty string is the array's root, so the later parts are its children and
        // inherit no style from the first visible text. Each replace scans the whole string built
        // so far, so a placeholder inside earlier substituted text is replaced as well.
        String JSON = ("[\"\"" +
                ",{\"text\":\"{pluginName} \"}" +
                ",{\"text\":\"{messageFirst}\"}" +
                ",{\"text\":\"{votYes}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting yes\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToYes}\"}]}}}" +
                ",{\"text\":\"{messageSecond}\"}" +
                ",{\"text\":\"{votNo}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting no\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToNo}\"}]}}}" +
                ",{\"text\":\"{messageThird}\"}]")
                .replace("{messageSecond}", ChatColor.translateAlternateColorCodes('&', msg[1]))
                .replace("{messageThird}", ChatColor.translateAlternateColorCodes('&', msg[2]))
                .replace("{messageFirst}", ChatColor.translateAlternateColorCodes('&', msg[0].replace("{type}", votingClass).replace("{player}", playerWhoStarted.getName()).replace("{world}", world)))
                .replace("{votYes}", ChatColor.translateAlternateColorCodes('&', Messages.votingYesMessage))
                .replace("{votNo}", ChatColor.translateAlternateColorCodes('&', Messages.votingNoMessage))
                .replace("{clickToNo}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteNo))
                .replace("{clickToYes}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteYes))
                .replace("{pluginName}", ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin));
        // The one-argument chat packet puts the line in the normal chat window, where clicking the
        // yes or no part runs /voting yes or /voting no.
        final PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(JSON));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
    @Override
    public void sendRawMsgEvent(Player player){
        // bcastEvent follows the same three-part rule, but its first part gets no {type}, {player}
        // or {world} substitution.
        String[] msg = Messages.bcastEvent.split("/voting/");
        String JSON = ("[\"\"" +
                ",{\"text\":\"{pluginName} \"}" +
                ",{\"text\":\"{messageFirst}\"}" +
                ",{\"text\":\"{votYes}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting yes\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToYes}\"}]}}}" +
                ",{\"text\":\"{messageSecond}\"}" +
                ",{\"text\":\"{votNo}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting no\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToNo}\"}]}}}" +
                ",{\"text\":\"{messageThird}\"}]")
                .replace("{messageSecond}", ChatColor.translateAlternateColorCodes('&', msg[1]))
                .replace("{messageThird}", ChatColor.translateAlternateColorCodes('&', msg[2]))
                .replace("{messageFirst}", ChatColor.translateAlternateColorCodes('&', msg[0]))
                .replace("{votYes}", ChatColor.translateAlternateColorCodes('&', Messages.votingYesMessage))
                .replace("{votNo}", ChatColor.translateAlternateColorCodes('&', Messages.votingNoMessage))
                .replace("{clickToNo}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteNo))
                .replace("{clickToYes}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteYes))
                .replace("{pluginName}", ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin));
        final PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(JSON));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
