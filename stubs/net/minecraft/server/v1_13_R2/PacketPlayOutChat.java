// Stand-in for the server's internal classes (not served here).
package net.minecraft.server.v1_13_R2;

import net.minecraft.server.ChatPacket;

public class PacketPlayOutChat extends ChatPacket {
    public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type) {
        super(component, type == ChatMessageType.GAME_INFO ? Place.ACTION_BAR : Place.CHAT);
    }
}
