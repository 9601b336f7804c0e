/*
 * Sends chat displays to a single player on a server using the v1_11_R1 internals: an action bar,
 * a title plus subtitle, and two clickable yes/no vote prompts. Text passes through '&' colour
 * translation, is placed in a JSON chat component, becomes a packet, and is written to the
 * player's connection via the CraftPlayer handle. Prompt wording comes from static Messages fields
 * read on each call, while bar and title text comes from the arguments.
 */
package gmail.Sobky.Voting.ActionBar;

import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Titles.TitlesVersion;

import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.PacketPlayOutChat;
import net.minecraft.server.v1_11_R1.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_11_R1 implements TitlesVersion, ActionBar {
    /**
     * This is the ActionBar entry point, and it only delegates to sendBar.
     */
    @Override
    public void sendActionBar(Player player, String message) {
        sendBar(player, message);
    }

    @Override
    public void sendTitlesWithouReplacing(Player P, String titles_influenced, String titles_influenced_smaller) {

        // Fade-in, stay and fade-out are given in ticks: 20 + 300 + 20 gives 340 ticks, roughly 17
        // seconds at the normal 20 ticks per second.
        PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', titles_influenced))), 20, 300, 20);

        PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', titles_influenced_smaller))), 20, 300, 20);
        ((CraftPlayer) P.getPlayer()).getHandle().playerConnection.sendPacket(title);
        ((CraftPlayer) P.getPlayer()).getHandle().playerConnection.sendPacket(subtitle);
    }

    @Override
    public void sendBar(Player p, String textInBar) {
        // '&' codes become section-sign codes before the JSON is built, so "&cTime up" is sent as
        // "§cTime up".
        IChatBaseComponent endOfTimer = IChatBaseComponent.ChatSerializer.a("{\"text\": \"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', textInBar)));

        // Byte 2 is the action-bar position, so the text appears above the hotbar instead of in
        // the chat log.
        PacketPlayOutChat bar = new PacketPlayOutChat(endOfTimer, (byte) 2);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(bar);

    }

    @Override
    public void sendBarReplace(Player p, String textInBar, String stringToRaplace, String replace) {
        // Replacement happens first and colour translation second, so colour codes inside the
        // replacement work. For example, "&6{time}s" with "{time}" replaced by "30" becomes
        // "§630s", and every occurrence is swapped.
        IChatBaseComponent endOfTimer = IChatBaseComponent.ChatSerializer.a("{\"text\": \"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', textInBar.replace(stringToRaplace, replace))));

        PacketPlayOutChat bar = new PacketPlayOutChat(endOfTimer, (byte) 2);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(bar);
    }

    @Override
    public void sendRawMsg(Player pToSend, Player startedPlayer, String type, String world) {
        // At least three pieces are needed, otherwise msg[1] or msg[2] throws
        // ArrayIndexOutOfBoundsException. Because split discards trailing empty strings, a marker
        // at the end does not create a piece. "Vote for {type}? /voting/ | /voting/ ." yields
        // "Vote for {type}? ", " | " and " .".
        String[] msg = Messages.startingVoting.split("/voting/");


        // Component order is the plugin name with a space, the first piece, a clickable yes label
        // running /voting yes, the second piece, a clickable no label running /voting no, and the
        // third piece. Each label shows its click hint on hover. {type}, {player} and {world} are
        // filled in the first piece only.
        String JSON = "[\"\",{\"text\":\"{pluginName} \"},{\"text\":\"{messageFirst}\"},{\"text\":\"{votYes}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting yes\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToYes}\"}]}}},{\"text\":\"{messageSecond}\"},{\"text\":\"{votNo}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting no\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToNo}\"}]}}},{\"text\":\"{messageThird}\"}]"
                .replace("{messageSecond}", ChatColor.translateAlternateColorCodes('&', msg[1]))
                .replace("{messageThird}", ChatColor.translateAlternateColorCodes('&', msg[2]))
                .replace("{messageFirst}", ChatColor.translateAlternateColorCodes('&', msg[0].replace("{type}", type).replace("{player}", startedPlayer.getName()).replace("{world}", world)))
                .replace("{votYes}", ChatColor.translateAlternateColorCodes('&', Messages.votingYesMessage))
                .replace("{votNo}", ChatColor.translateAlternateColorCodes('&', Messages.votingNoMessage))
                .replace("{clickToNo}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteNo))
                .replace("{clickToYes}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteYes))
                .replace("{pluginName}", ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin));


        PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(JSON));


        ((CraftPlayer) pToSend).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendRawMsgEvent(Player pToSend) {
        // This is the event variant of sendRawMsg, with the same layout and three-piece
        // requirement. It is built from Messages.bcastEvent with no placeholder substitution.
        String[] msg = Messages.bcastEvent.split("/voting/");

        String JSON = "[\"\",{\"text\":\"{pluginName} \"},{\"text\":\"{messageFirst}\"},{\"text\":\"{votYes}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting yes\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToYes}\"}]}}},{\"text\":\"{messageSecond}\"},{\"text\":\"{votNo}\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/voting no\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"{clickToNo}\"}]}}},{\"text\":\"{messageThird}\"}]"
                .replace("{messageSecond}", ChatColor.translateAlternateColorCodes('&', msg[1]))
                .replace("{messageThird}", ChatColor.translateAlternateColorCodes('&', msg[2]))
                .replace("{messageFirst}", ChatColor.translateAlternateColorCodes('&', msg[0]))
                .replace("{votYes}", ChatColor.translateAlternateColorCodes('&', Messages.votingYesMessage))
                .replace("{votNo}", ChatColor.translateAlternateColorCodes('&', Messages.votingNoMessage))
                .replace("{clickToNo}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteNo))
                .replace("{clickToYes}", ChatColor.translateAlternateColorCodes('&', Messages.clickForVoteYes))
                .replace("{pluginName}", ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin));


        PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(JSON));
        ((CraftPlayer) pToSend).getHandle().playerConnection.sendPacket(packet);

    }
}
