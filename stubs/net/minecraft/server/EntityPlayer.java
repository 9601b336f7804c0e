// Stand-in for the server's internal classes (not served here): the server side of a player.
package net.minecraft.server;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
