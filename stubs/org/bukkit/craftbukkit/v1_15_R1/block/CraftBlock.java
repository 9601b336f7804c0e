// Stand-in for the server's internal classes (not served here): one block of a world; a sign
// block keeps its four lines.
package org.bukkit.craftbukkit.v1_15_R1.block;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;

public class CraftBlock implements Block {
    private final CraftServer server;
    private final CraftWorld world;
    private final int x, y, z;
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public CraftBlock(CraftServer server, CraftWorld world, int x, int y, int z) {
        this.server = server;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        this.type = type;
        lines = new String[] {"", "", "", ""};
    }

    public boolean isSign() {
        return type == Material.OAK_SIGN || type == Material.OAK_WALL_SIGN;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        if (isSign()) return new CraftSign(this);
        return new BlockState() {
            public org.bukkit.block.Block getBlock() { return CraftBlock.this; }
            public boolean update() { return true; }
        };
    }

    /**
     * Only the type changes to air; unlike the real block, no items drop.
     */
    public boolean breakNaturally() {
        if (type == Material.AIR) return false;
        setType(Material.AIR);
        server.print("[block " + x + " " + y + " " + z + "] broken");
        return true;
    }

    /** Sets the lines of this sign, printing them when they differ from the lines it holds. */
    void setLines(String[] newLines) {
        if (java.util.Arrays.equals(lines, newLines)) return;
        lines = newLines.clone();
        StringBuilder text = new StringBuilder("[sign " + x + " " + y + " " + z + "]");
        for (int i = 0; i < lines.length; i++) text.append(i == 0 ? " " : " | ").append(ChatColor.stripColor(lines[i]));
        server.print(text.toString());
    }
}
