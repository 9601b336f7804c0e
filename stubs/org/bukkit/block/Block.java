// Stand-in for the Bukkit API (not served here).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    BlockState getState();

    Location getLocation();

    boolean breakNaturally();
}
