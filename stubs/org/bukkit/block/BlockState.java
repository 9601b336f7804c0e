// Stand-in for the Bukkit API (not served here).
package org.bukkit.block;

public interface BlockState {
    Block getBlock();

    boolean update();
}
