/*
 * Economy backend over the Vault `Economy` service registered with Bukkit's services manager. It
 * logs to the console whether linking worked, and `take` and `get` go straight to that provider.
 */
package gmail.Sobky.Voting.Economy;

import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class E_Vault implements EconomyType {

    private Economy economy;

    public E_Vault() {
        RegisteredServiceProvider<Economy> economyProvider = Voting.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
        // Linking needs both the Vault plugin and a registered `Economy` provider; Vault with no
        // economy provider counts as missing.
        if(Voting.getInstance().getServer().getPluginManager().getPlugin("Vault") == null || economyProvider == null) {
            Voting.getInstance().getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &cCannot find a Vault plugin!"));
            economy = null;
            return;
        }
        economy = economyProvider.getProvider();
        Voting.getInstance().getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &7Plugin linked with Vault!"));
    }

    @Override
    public void take(Player player, Double ammount) {
        // The full double amount is withdrawn, unlike the points backend, which truncates.
        economy.withdrawPlayer(player,ammount);
    }

    @Override
    public double get(Player player) {
        return economy.getBalance(player);
    }

    @Override
    public boolean isLoaded() {
        // The field stays null when linking failed, and `take` and `get` dereference it.
        return economy != null;
    }
}
