// Stand-in for the server's internal classes (not served here).
package net.minecraft.server.v1_9_R1;

import net.minecraft.server.ChatPacket;

public class PacketPlayOutTitle extends ChatPacket {
    public enum EnumTitleAction { TITLE, SUBTITLE }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component, int fadeIn, int stay, int fadeOut) {
        super(component, action == EnumTitleAction.TITLE ? Place.TITLE : Place.SUBTITLE);
    }
}
