// Stand-in for the PlayerPoints API (not served here).
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerPointsAPI {
    /**
     * Balances live only in this map and are lost with it, unlike the plugin, which stores them.
     */
    private final Map<UUID, Integer> points = new HashMap<>();

    public int look(UUID player) {
        return points.getOrDefault(player, 0);
    }

    public boolean set(UUID player, int amount) {
        points.put(player, amount);
        return true;
    }

    public boolean take(UUID player, int amount) {
        if (amount < 0 || look(player) < amount) return false;
        set(player, look(player) - amount);
        for (Player online : Bukkit.getOnlinePlayers())
            if (online.getUniqueId().equals(player)) Bukkit.getLogger().info("[economy] " + online.getName() + " " + look(player));
        return true;
    }
}
