// Stand-in for Vault's API (not served here).
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);

    boolean withdrawPlayer(OfflinePlayer player, double amount);
}
