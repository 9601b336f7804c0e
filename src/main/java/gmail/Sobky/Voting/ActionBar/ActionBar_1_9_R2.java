/*
 * Sends formatted text to one player on a server whose internals live in the v1_9_R2 packages. It
 * builds chat JSON, converts it with the server's serializer and writes the packet directly to the
 * player's connection. Both the action bar and the titles use plain single-text components, while
 * the two raw messages combine configured text from Messages with clickable yes and no vote
 * buttons. Color codes written with '&' are translated in every piece of text before it is
 * embedded. No state is kept, so the methods can be called in any order.
 */
package gmail.Sobky.Voting.ActionBar;

import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Titles.TitlesVersion;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Holds no fields and needs no setup. One instance can be handed out wherever a TitlesVersion or
 * an ActionBar is expected.
 */
public class ActionBar_1_9_R2 implements TitlesVersion, ActionBar {
    @Override
    public void sendActionBar(Player player, String message) {
        // Delegates to sendBar, so both entry points produce the same packet.
        sendBar(player, message);
    }

    @Override
    public void sendTitlesWithouReplacing(Player player, String headTitle, String subTitle){
        // Two separate packets are needed because the title and the subtitle are different
        // actions. Both carry the same timing, 20 ticks each for fade-in, stay and fade-out.
        PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,
                IChatBaseComponent.ChatSerializer.a("{\"text\":\"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', headTitle))),
                20, 20, 20);
        PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,
                IChatBaseComponent.ChatSerializer.a("{\"text\":\"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', subTitle))),
                20, 20, 20);
        ((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(title);
        ((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(subtitle);
    }
    @Override
    public void sendBar(Player player, String textInBar) {
        // The chat packet and CraftPlayer are referenced by fully qualified v1_9_R2 names. The
        // cast succeeds only when the player object is a CraftPlayer from that build.
        net.minecraft.server.v1_9_R2.IChatBaseComponent endOfTimer = net.minecraft.server.v1_9_R2.IChatBaseComponent.ChatSerializer.a("{\"text\": \"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', textInBar)));
        net.minecraft.server.v1_9_R2.PacketPlayOutChat bar = new net.minecraft.server.v1_9_R2.PacketPlayOutChat(endOfTimer, (byte) 2);
        ((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
    }
    @Override
    public void sendBarReplace(Player player, String textInBar, String stringToRaplace, String replace) {
        // With an empty stringToRaplace, String.replace inserts the replacement around every
        // character, so "ab" with "" and "-" becomes "-a-b-". A null textInBar, stringToRaplace or
        // replace throws NullPointerException before any packet is built.
        net.minecraft.server.v1_9_R2.IChatBaseComponent endOfTimer = net.minecraft.server.v1_9_R2.IChatBaseComponent.ChatSerializer.a("{\"text\": \"{message}\"}".replace("{message}", ChatColor.translateAlternateColorCodes('&', textInBar.replace(stringToRaplace, replace))));
        net.minecraft.server.v1_9_R2.PacketPlayOutChat bar = new net.minecraft.server.v1_9_R2.PacketPlayOutChat(endOfTimer, (byte) 2);
        ((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
    }
    @Override
    public void sendRawMsg(Player player, Player playerWhoStarted, String votingClass, String world){
        // If startingVoting has no "/voting/" separator, split returns one element and msg[1]
        // throws. A null votingClass or world, or a playerWhoStarted whose getName() is null,
        // throws NullPointerException in the chained replaces.
        String[] msg = Messages.startingVoting.split("/voting/");
        // The yes and no parts each carry a run_command click event and a hover text taken from
        // clickForVoteYes or clickForVoteNo. The first part is the only one that gets {type},
        // {player} and {world} filled in.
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
        // Substituted text is embedded unescaped, so configured messages and names must avoid
        // double quotes and backslashes to keep the JSON readable by the serializer.
        final net.minecraft.server.v1_9_R2.PacketPlayOutChat packet = new net.minecraft.server.v1_9_R2.PacketPlayOutChat(net.minecraft.server.v1_9_R2.IChatBaseComponent.ChatSerializer.a(JSON));
        ((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
    @Override
    public void sendRawMsgEvent(Player player){
        // The broadcast text must also split into at least three parts on "/voting/", or indexing
        // msg[1] or msg[2] throws.
        String[] msg = Messages.bcastEvent.split("/voting/");
        // The layout matches the starting-vote message, so players can vote from the broadcast by
        // clicking yes or no.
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
        // Without a position byte, the packet is shown as an ordinary chat line.
        final net.minecraft.server.v1_9_R2.PacketPlayOutChat packet = new net.minecraft.server.v1_9_R2.PacketPlayOutChat(net.minecraft.server.v1_9_R2.IChatBaseComponent.ChatSerializer.a(JSON));
        ((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
