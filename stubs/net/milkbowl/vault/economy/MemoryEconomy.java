// Stand-in for an economy plugin behind Vault (not served here): balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    public void setBalance(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), amount);
    }

    /**
     * Returns a boolean, whereas Vault's Economy returns an EconomyResponse; each withdrawal that
     * goes through also logs the new balance.
     */
    public boolean withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount < 0 || getBalance(player) < amount) return false;
        setBalance(player, getBalance(player) - amount);
        Bukkit.getLogger().info("[economy] " + player.getName() + " " + getBalance(player));
        return true;
    }
}
