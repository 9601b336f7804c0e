// Stand-in for the server's internal classes (not served here): a copy of a sign's lines that
// update() writes back to the block.
package org.bukkit.craftbukkit.v1_15_R1.block;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class CraftSign implements Sign {
    private final CraftBlock block;
    private final String[] lines;

    CraftSign(CraftBlock block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public Block getBlock() { return block; }
    public String[] getLines() { return lines.clone(); }
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }

    public boolean update() {
        if (!block.isSign()) return false;
        block.setLines(lines);
        return true;
    }
}
