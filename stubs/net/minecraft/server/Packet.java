// Stand-in for the server's internal classes (not served here): a packet sent to a player. The
// versioned packages net.minecraft.server.v1_* build on these shared pieces.
package net.minecraft.server;

public interface Packet {
}
