// Stand-in for the Bukkit API (not served here).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(Location location);

    long getTime();

    void setTime(long time);

    boolean hasStorm();

    void setStorm(boolean hasStorm);

    boolean isThundering();

    void setThundering(boolean thundering);
}
