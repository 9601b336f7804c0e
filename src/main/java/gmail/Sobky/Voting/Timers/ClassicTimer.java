/*
 * Runs the once-per-second countdown of a weather or time vote and ends it either when the
 * countdown reaches zero or when every online player has voted. The vote passes only if yes plus
 * no reaches minplayersToStartVoting and yes outnumbers no, and then Result.setResult changes the
 * world. It shares state with CommandHandler through the static yes and no vote lists and the
 * isStartedVoting and isStartedWaiting flags, which it clears or sets when a vote ends. After the
 * end, signs either count down timeToStartNextVoting seconds or return to their clickable state
 * one second later.
 */
package gmail.Sobky.Voting.Timers;

import gmail.Sobky.Voting.Commands.CommandHandler;
import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Result.Result;
import gmail.Sobky.Voting.Voting;
import gmail.Sobky.Voting.WorkWithSigns;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ClassicTimer {
	
	// Countdown, players count and waiting count
	int onlinePlayers = 0;
	/**
	 * Static so other classes can read the seconds left without an instance; startTimer reloads it
	 * from the "countdown" config value each time.
	 */
	public static int countdown = 0;
	/**
	 * Seconds left in the post-vote waiting period; it starts one above the configured time so the
	 * first run can handle the third sign line alone.
	 */
	int waitingCountdown;
	// Plugin import
	private Voting plugin;
	
	public ClassicTimer(Voting plugin, CommandHandler commandHandler) {
		this.plugin = plugin;
	}
	
	// Start timer
	public void startTimer(String type, World world, String alias) {
		// The timer runs every 20 ticks with no initial delay, so with countdown 30 the first run
		// happens at once and shows 30 in the action bar.
		countdown = plugin.getConfig().getInt("countdown");
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				// Refreshed on every run so players joining or leaving change the all-voted check
				// below.
				onlinePlayers = Bukkit.getOnlinePlayers().size();
				WorkWithSigns.updateSignFourthLine("RUNNING", 0);
				// If countdown on 0 then cancel timer
				if(countdown == 0) {
					// Example: with minplayersToStartVoting 2, a single vote fails for lack of
					// players; with 3 yes and 3 no the tie falls to the failed branch.
					if(CommandHandler.PlayerVotesYes.size() + CommandHandler.PlayerVotesNo.size() >= plugin.getConfig().getInt("minplayersToStartVoting")) {
						if(CommandHandler.PlayerVotesYes.size() > CommandHandler.PlayerVotesNo.size()) {
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.votingSuccessful.replace("{type}", type.toUpperCase()).replace("{world}", alias)));
							Result.setResult(type, world);
						} else if(CommandHandler.PlayerVotesYes.size() <= CommandHandler.PlayerVotesNo.size()) {
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.votingFailed.replace("{type}", type.toUpperCase()).replace("{world}", alias)));
						}
					} else {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.votingFailedLackOfPlayers.replace("{type}", type.toUpperCase()).replace("{world}", alias)));
					}
					
					for(Player toPlayer : Bukkit.getOnlinePlayers()) {
						// Send vote result (only players with perm)
						if(toPlayer.hasPermission("voting.results")) {
							// Counts are read before the lists are cleared below, so they reflect
							// the finished vote.
							toPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.results.replace("{yes}", CommandHandler.PlayerVotesYes.size() + "").replace("{no}", CommandHandler.PlayerVotesNo.size() + "")));
						}
						// Send message to end of event to ActionBar
						plugin.getActionbar().sendBar(toPlayer, Messages.baseTitleEnd);
					}
					
					// Clear all votes from array, clear players int, not started (boolean)
					CommandHandler.PlayerVotesYes.clear();
					CommandHandler.PlayerVotesNo.clear();
					onlinePlayers = 0;
					CommandHandler.isStartedVoting = false;
					WorkWithSigns.updateSignFourthLine("STOP", 0);
					// A timeToStartNextVoting of 0 skips the waiting period; any other value
					// blocks new votes through isStartedWaiting until the sign countdown ends.
					if(plugin.getConfig().getInt("timeToStartNextVoting") != 0) {
						CommandHandler.isStartedWaiting = true;
						updateSignAfterEndAndPlayersHaveToWait(plugin.getConfig().getInt("timeToStartNextVoting"));
					} else {
						updateSignAfterEnd();
					}
					// cancel only stops future runs, so the rest of this run still executes; with
					// countdown at 0, the action bar and decrement steps below do nothing.
					cancel();
				
				// Else if all players vote on end
				} else if(CommandHandler.PlayerVotesYes.size() + CommandHandler.PlayerVotesNo.size() == onlinePlayers) {
					// Early end: with 4 players online, 3 yes and 1 no end the vote before the
					// countdown runs out; with nobody online and no votes, 0 equals 0 and this
					// branch fires too.
					if(CommandHandler.PlayerVotesYes.size() + CommandHandler.PlayerVotesNo.size() >= plugin.getConfig().getInt("minplayersToStartVoting")) {
						if(CommandHandler.PlayerVotesYes.size() > CommandHandler.PlayerVotesNo.size()) {
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.votingSuccessful.replace("{type}", type.toUpperCase()).replace("{world}", alias)));
							Result.setResult(type, world);
						} else if(CommandHandler.PlayerVotesYes.size() <= CommandHandler.PlayerVotesNo.size()) {
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.votingFailed.replace("{type}", type.toUpperCase()).replace("{world}", alias)));
						}
					} else {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.votingFailedLackOfPlayers.replace("{type}", type.toUpperCase()).replace("{world}", alias)));
					}
					
					for(Player toPlayer : Bukkit.getOnlinePlayers()) {
						// Send vote result (only players with perm)
						if(toPlayer.hasPermission("voting.results")) {
							toPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.results.replace("{yes}", CommandHandler.PlayerVotesYes.size() + "").replace("{no}", CommandHandler.PlayerVotesNo.size() + "")));
						}
						// Send message to end of event to ActionBar
						plugin.getActionbar().sendBar(toPlayer, Messages.baseTitleEnd);
					}

					// Clear all votes from array, clear players int, clear countdown, not started (boolean)
					CommandHandler.PlayerVotesYes.clear();
					CommandHandler.PlayerVotesNo.clear();
					onlinePlayers = 0;
					// Zeroing the countdown keeps the action bar block below from firing on this
					// last run and shows others that no vote is counting.
					countdown = 0;
					CommandHandler.isStartedVoting = false;
					WorkWithSigns.updateSignFourthLine("STOP", 0);
					if(plugin.getConfig().getInt("timeToStartNextVoting") != 0) {
						CommandHandler.isStartedWaiting = true;
						updateSignAfterEndAndPlayersHaveToWait(plugin.getConfig().getInt("timeToStartNextVoting"));
					} else {
						updateSignAfterEnd();
					}
					cancel();
				}
				
				// Actionbar message
				if(countdown == 30 || countdown == 15 || (countdown >= 1 && countdown <= 5)) {
					for(Player toPlayer : Bukkit.getOnlinePlayers()) {
						plugin.getActionbar().sendBarReplace(toPlayer, Messages.baseTitle, "{time}", countdown + "");
					}
				}
				
				// Countdown
				if(countdown > 0) {
					countdown -= 1;
				}
			}
		}.runTaskTimer(plugin, 0L, 20L);
	}
	
	// Sign update part 1
	public void updateSignAfterEndAndPlayersHaveToWait(int waitingTime) {
		// Example with waitingTime 10: the first run sees 11 and only updates the third line, the
		// next ten runs show 10 down to 1, and the twelfth run sees 0, restores the click line,
		// clears the waiting flag and cancels.
		waitingCountdown = waitingTime + 1;
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				// First tick: update third line
				if(waitingCountdown == waitingTime + 1) {
					WorkWithSigns.updateSignThirdLine(false);
				}
				
				// Update sign when waitingTime is between value
				if((waitingCountdown > 0) && (waitingCountdown <= waitingTime)) {
					WorkWithSigns.updateSignFourthLine("RUNNING", waitingCountdown);
				}
				
				// Update sign when waitingTime ended
				if(waitingCountdown == 0) {
					WorkWithSigns.updateSignFourthLine("CLICK", 0);
					// Clearing isStartedWaiting only here means the waiting period lasts until the
					// sign countdown finishes.
					CommandHandler.isStartedWaiting = false;
					cancel();
				}
				
				waitingCountdown -= 1;
			}
		}.runTaskTimer(plugin, 0L, 20L);
	}
	
	// Sign update part 2
	public void updateSignAfterEnd() {
		// A single run 20 ticks later resets both sign lines, after the STOP update that ending
		// the vote has just made.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				WorkWithSigns.updateSignThirdLine(false);
				WorkWithSigns.updateSignFourthLine("CLICK", 0);
			}
		}.runTaskLater(plugin, 20L);
	}
}
