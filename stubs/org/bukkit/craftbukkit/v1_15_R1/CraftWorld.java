// Stand-in for the server's internal classes (not served here): a world of blocks, with its time
// and weather; each change shows on the server stand-in's output.
package org.bukkit.craftbukkit.v1_15_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_15_R1.block.CraftBlock;

public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;
    private final Map<String, CraftBlock> blocks = new HashMap<>();
    private long time;
    private boolean storm;
    private boolean thundering;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }
    public long getTime() { return time; }
    public boolean hasStorm() { return storm; }
    public boolean isThundering() { return thundering; }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public CraftBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new CraftBlock(server, this, x, y, z));
    }

    /**
     * The value is stored as given, so setTime(30000) makes getTime() return 30000. The real world
     * moves ahead to that time of day and then reports 6000.
     */
    public void setTime(long time) {
        this.time = time;
        printState();
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
        printState();
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
        printState();
    }

    private void printState() {
        server.print("[world " + name + "] time=" + time + " storm=" + storm + " thunder=" + thundering);
    }
}
