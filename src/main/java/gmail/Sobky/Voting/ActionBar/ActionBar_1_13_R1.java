/*
 * Sends colour-translated text to a player's action bar as a JSON chat component written straight
 * to their connection.
 */
package gmail.Sobky.Voting.ActionBar;

import gmail.Sobky.Voting.Utilities;

import net.minecraft.server.v1_13_R1.ChatMessageType;
import net.minecraft.server.v1_13_R1.IChatBaseComponent;
import net.minecraft.server.v1_13_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_13_R1 implements ActionBar{
    /**
     * Backslashes are escaped before quotes so the added quote escapes are not doubled; a"b
     * becomes {"text": "a\"b"}.
     */
    @Override
    public void sendActionBar(Player player, String message) {
        // Escape the text so it stays a single JSON string value
        IChatBaseComponent actionBar = IChatBaseComponent.ChatSerializer.a(
                "{\"text\": \"{message}\"}".replace("{message}", Utilities.colorMessage(message)
                        .replace("\\", "\\\\").replace("\"", "\\\"")));
        // GAME_INFO puts the component in the action bar; the cast needs this version's
        // CraftPlayer.
        PacketPlayOutChat bar = new PacketPlayOutChat(actionBar, ChatMessageType.GAME_INFO);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
    }
}
