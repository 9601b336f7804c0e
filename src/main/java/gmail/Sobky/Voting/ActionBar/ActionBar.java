/*
 * Declares the single call each version-specific class implements to show action-bar text.
 */
package gmail.Sobky.Voting.ActionBar;

import org.bukkit.entity.Player;

public interface ActionBar {
    void sendActionBar(Player player, String message);
}
