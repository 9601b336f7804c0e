// Stand-in for the server's internal classes (not served here).
package net.minecraft.server.v1_13_R2;

public enum ChatMessageType {
    CHAT, SYSTEM, GAME_INFO
}
