/*
 * Common interface for charging players through either backend, with amounts as doubles.
 */
package gmail.Sobky.Voting.Economy;

import org.bukkit.entity.Player;

public interface EconomyType {

    void take(Player player,Double ammount);
    double get(Player player);
    boolean isLoaded();
}
