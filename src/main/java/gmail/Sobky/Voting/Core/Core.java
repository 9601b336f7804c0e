/*
 * Contract for a running vote cycle: recording and querying player votes, plus its state,
 * remaining countdown and world.
 */
package gmail.Sobky.Voting.Core;

import gmail.Sobky.Voting.Enums.CoreState;

import org.bukkit.World;
import org.bukkit.entity.Player;

public interface Core {
    void participatePlayer(Player player, boolean answer);
    boolean isParticipated(Player player);
    CoreState getCoreState();
    int getCountDown();
    World getWorld();
}
