/*
 * Shared static helpers: colour-code translation, lenient integer parsing, a clickable yes/no
 * prompt, a config switch lookup, and mapping a GUI slot back to a CoreState. Message texts come
 * from the plugin's Language and switches from the main config, both reached through
 * Voting.getInstance().
 */
package gmail.Sobky.Voting;

import gmail.Sobky.Voting.Core.CoreState;
import gmail.Sobky.Voting.Messages.Language;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Operations {

    public static String coloredMessages(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static String stripColor(String message){
        return ChatColor.stripColor(message);
    }

    public static Integer parseInt(String arg){
        // Bad input gives 0, so callers cannot tell a typed 0 from a bad argument; for example,
        // '12' gives 12, while 'abc' or '99999999999' gives 0.
        try { return Integer.parseInt(arg); } catch(NumberFormatException e){ return 0; }
    }

    public static void sendClickableText(Player player){
        Language language = Voting.getInstance().getLanguage();

        TextComponent YES = new TextComponent(coloredMessages(language.getMessage("clickable.first.message")));
        // Clicking makes the player run /voting yes; hovering shows the configured hint text.
        YES.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/voting yes"));
        YES.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(coloredMessages(language.getMessage("clickable.first.hover"))).create()));

        TextComponent NO = new TextComponent(coloredMessages(language.getMessage("clickable.second.message")));
        NO.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/voting no"));
        NO.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(coloredMessages(language.getMessage("clickable.second.hover"))).create()));

        // The choices arrive as two separate chat lines, with yes first.
        player.spigot().sendMessage(YES);
        player.spigot().sendMessage(NO);
    }

    public static boolean isCommandAllowed(String type){
        // Reads commandsAfter.<type>.enable; a missing key reads as false.
        return Voting.getInstance().getConfig().getBoolean("commandsAfter." + type + ".enable");
    }

    public static CoreState getCoreState(Integer slot){
        for(String STATE: Voting.getInstance().getLanguage().getConfig().getConfigurationSection("GUI.GUIItems.state").getKeys(false)){
            // The first state whose configured slot equals the clicked slot wins. Each key must be
            // an exact CoreState constant name for valueOf to succeed. A null result means no
            // state is configured for that slot.
            if(Voting.getInstance().getLanguage().getInt("GUI.GUIItems.state." + STATE + ".slot") == slot) return CoreState.valueOf(STATE);
        }
        return null;
    }

}
