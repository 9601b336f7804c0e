// Stand-in for the server's internal classes (not served here): a player on a v1_8_R3 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;

public class CraftPlayer extends org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer {
    public CraftPlayer(CraftServer server, String name, World world, boolean op) {
        super(server, name, world, op);
    }
}
