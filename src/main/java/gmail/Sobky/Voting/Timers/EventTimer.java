/*
 * Runs the countdown of an event vote with the same once-per-second flow as ClassicTimer, reading
 * its length from "eventCountdown". It ends when the count reaches zero or every online player has
 * voted, but it broadcasts no pass or fail message and changes no world. Only the vote counts
 * reach players with voting.results, and the end text goes to every action bar. It then clears
 * CommandHandler's shared vote lists and flags and runs the same two sign-reset paths.
 */
package gmail.Sobky.Voting.Timers;

import gmail.Sobky.Voting.Commands.CommandHandler;
import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Voting;
import gmail.Sobky.Voting.WorkWithSigns;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EventTimer {
	
	/**
	 * Static so other classes can read the seconds left; startTimer reloads it from the
	 * "eventCountdown" config value each time.
	 */
	public static int eventCountdown = 0;
	
	// Countdown, players count and waiting count
	int onlinePlayers = 0;
	int waitingCountdown;
	// Plugin import
	private Voting plugin;

	public EventTimer(Voting plugin, CommandHandler commandHandler) {
		this.plugin = plugin;	
	}
	
	// Start timer
	public void startTimer() {
		// The timer runs every 20 ticks starting immediately, so the first run sees the full
		// configured value.
		eventCountdown = plugin.getConfig().getInt("eventCountdown");

		new BukkitRunnable() {
			
			@Override
			public void run() {
				onlinePlayers = Bukkit.getOnlinePlayers().size();
				WorkWithSigns.updateSignFourthLine("RUNNING", 0);
				// Reaching zero ends the event regardless of how many players voted, since no
				// minimum vote count is checked here.
				if(eventCountdown == 0) {
					for(Player toPlayer : Bukkit.getOnlinePlayers()) { // Send vote result when event ends (only with perm)
						if(toPlayer.hasPermission("voting.results")) {
							toPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.results.replace("{yes}", CommandHandler.PlayerVotesYes.size() + "").replace("{no}", CommandHandler.PlayerVotesNo.size() + "")));
						}
						
						plugin.getActionbar().sendBar(toPlayer, Messages.baseTitleEnd);
					}
					
					// Clear all votes from array, clear players int, not started (boolean)
					CommandHandler.PlayerVotesYes.clear();
					CommandHandler.PlayerVotesNo.clear();
					onlinePlayers = 0;
					// Resetting isStartedVoting lets a new vote start, unless
					// timeToStartNextVoting puts the plugin into the waiting state first.
					CommandHandler.isStartedVoting = false;
					WorkWithSigns.updateSignFourthLine("STOP", 0);
					if(plugin.getConfig().getInt("timeToStartNextVoting") != 0) {
						CommandHandler.isStartedWaiting = true;
						updateSignAfterEndAndPlayersHaveToWait(plugin.getConfig().getInt("timeToStartNextVoting"));
					} else {
						updateSignAfterEnd();
					}
					cancel();
				} else if(CommandHandler.PlayerVotesYes.size() + CommandHandler.PlayerVotesNo.size() == onlinePlayers) { // If all players end vote on event
					for(Player toPlayer : Bukkit.getOnlinePlayers()) { // Send vote result when event ends (only with perm)
						if(toPlayer.hasPermission("voting.results")) {
							toPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.results.replace("{yes}", CommandHandler.PlayerVotesYes.size() + "").replace("{no}", CommandHandler.PlayerVotesNo.size() + "")));
						}
						
						plugin.getActionbar().sendBar(toPlayer, Messages.baseTitleEnd);
					}
					
					// Clear all votes from array, clear players int, clear countdown, not started (boolean)
					CommandHandler.PlayerVotesYes.clear();
					CommandHandler.PlayerVotesNo.clear();
					onlinePlayers = 0;
					// Zeroing the countdown keeps the action bar and decrement steps below from
					// acting on this final run after cancel.
					eventCountdown = 0;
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
				if(eventCountdown == 30 || eventCountdown == 15 || (eventCountdown >= 1 && eventCountdown <= 5)) {
					for(Player toPlayer : Bukkit.getOnlinePlayers()) {
						plugin.getActionbar().sendBarReplace(toPlayer, Messages.baseTitle, "{time}", eventCountdown + "");
					}
				}
				
				// Countdown
				if(eventCountdown > 0) {
					eventCountdown -= 1;
				}
			}
		}.runTaskTimer(plugin, 0L, 20L);
	}
	
	// Sign update part 1
	public void updateSignAfterEndAndPlayersHaveToWait(int waitingTime) {
		// Starting at waitingTime plus one gives one run that only updates the third line; with
		// waitingTime 5, the sign then shows 5 down to 1 and the run that sees 0 restores the
		// click line.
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
					// The waiting flag clears only when the sign countdown ends, so it blocks new
					// votes for the whole period.
					CommandHandler.isStartedWaiting = false;
					cancel();
				}
				
				waitingCountdown -= 1;
			}
		}.runTaskTimer(plugin, 0L, 20L);
	}
	
	// Sign update part 2
	public void updateSignAfterEnd() {
		// Runs once 20 ticks later, so the signs keep the STOP line for one second before both
		// lines are reset.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				WorkWithSigns.updateSignThirdLine(false);
				WorkWithSigns.updateSignFourthLine("CLICK", 0);
			}
		}.runTaskLater(plugin, 20L);
	}
}
