// Stand-in for the Vault plugin (not served here): present under its name, holding the economy
// that it registers as a service.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    private final MemoryEconomy economy = new MemoryEconomy();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, economy, this);
    }

    public MemoryEconomy getEconomy() {
        return economy;
    }
}
