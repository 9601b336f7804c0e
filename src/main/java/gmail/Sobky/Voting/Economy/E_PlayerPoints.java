/*
 * Economy backend over the PlayerPoints plugin, which it looks up by name and reports to the
 * console as linked or missing. `isLoaded` tells whether the lookup worked; `take` and `get` call
 * through the stored plugin, so they depend on it.
 */
package gmail.Sobky.Voting.Economy;

import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class E_PlayerPoints implements  EconomyType {

    private PlayerPoints playerPoints;

    public E_PlayerPoints() {
        Plugin plugin = Voting.getInstance().getServer().getPluginManager().getPlugin("PlayerPoints");
        // `Class.cast` returns null for a null plugin, so a missing plugin reaches the null check
        // below; a plugin of another type would throw ClassCastException.
        playerPoints = PlayerPoints.class.cast(plugin);
        if (playerPoints == null) {
            Voting.getInstance().getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &cCannot find a PlayerPoints plugin!"));
            return;
        }
        Voting.getInstance().getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &7Plugin linked with PlayerPoints!"));

    }


    @Override
    public void take(Player player, Double ammount) {
        // Points are integers, so `intValue` truncates the amount: 2.9 takes 2 points.
        playerPoints.getAPI().take(player.getUniqueId(), ammount.intValue());
    }

    @Override
    public double get(Player player) {
        return playerPoints.getAPI().look(player.getUniqueId());
    }

    @Override
    public boolean isLoaded() {
        return playerPoints != null;
    }
}
