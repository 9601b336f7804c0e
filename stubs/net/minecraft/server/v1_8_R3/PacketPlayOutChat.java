// Stand-in for the server's internal classes (not served here): position 2 is the action bar.
package net.minecraft.server.v1_8_R3;

import net.minecraft.server.ChatPacket;

public class PacketPlayOutChat extends ChatPacket {
    public PacketPlayOutChat(IChatBaseComponent component) {
        this(component, (byte) 1);
    }

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        super(component, position == 2 ? Place.ACTION_BAR : Place.CHAT);
    }
}
