/*
 * Handles the player-facing "voting" command: it prints help, starts a time or weather vote or an
 * event vote, records yes/no votes and reloads the configuration. Vote progress lives in static
 * fields shared with the two timers, which are built here with a reference back to this handler. A
 * start request sets isStartedVoting before starting a timer, and the sign lines are then switched
 * to the running state. Starting is refused while isStartedVoting or isStartedWaiting is set, so
 * only one vote can run at a time.
 */
package gmail.Sobky.Voting.Commands;

import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Timers.ClassicTimer;
import gmail.Sobky.Voting.Timers.EventTimer;
import gmail.Sobky.Voting.Voting;
import gmail.Sobky.Voting.WorkWithSigns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {
	private Voting plugin;
	private ClassicTimer classicTimer;
	private EventTimer eventTimer;

	/**
	 * Static so the timers and other classes read the same flags. Here isStartedVoting is only
	 * ever set to true, and isStartedWaiting is only read.
	 */
	public static boolean isStartedVoting = false;
	public static boolean isStartedWaiting = false;

	/**
	 * Player names, not player objects. A name is allowed in at most one of the two lists, because
	 * both vote branches check both lists before adding.
	 */
	public static List<String> PlayerVotesYes = new ArrayList<>();
	public static List<String> PlayerVotesNo = new ArrayList<>();

	/**
	 * Both timers get this handler, so they share its static vote state.
	 */
	public CommandHandler(Voting plugin) {
		this.plugin = plugin;
		classicTimer = new ClassicTimer(plugin, this);
		eventTimer = new EventTimer(plugin, this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Any other command name falls through to the final return false.
		if (cmd.getName().equalsIgnoreCase("Voting")) {

			// Only players can vote, since the world, permissions and name of the sender are
			// needed. The console gets an error, and any other sender type reaches return false.
			if (sender instanceof ConsoleCommandSender) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Messages.nameOfPlugin + " " + Messages.consoleError));
				return true;
			} else if (sender instanceof Player) {
				Player player = (Player) sender;

				// Every subcommand takes exactly one word, so two or more arguments are rejected
				// here, before any branch is chosen.
				if (args.length > 1) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Messages.nameOfPlugin + " " + Messages.wrongUsageCommand));
					return true;
				} else if (args.length == 0) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.headOfPlugin));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.command + " &6/voting <{class}>"
							.replace("{class}", Messages.type) + " " + Messages.startVoting));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Messages.command + " &6/voting yes" + " " + Messages.voteYes));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Messages.command + " &6/voting no" + " " + Messages.voteNo));
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', Messages.classes + " &6DAY; NIGHT; SUN; RAIN; STORM"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Messages.version + plugin.getDescription().getVersion()));
					return true;
				} else {
					// The subcommand checks below are separate if statements, not an else-if
					// chain. Because their strings differ, at most one of them matches a given
					// word.
					if (args[0].equalsIgnoreCase("EVENT")) {
						if (player.hasPermission("voting.event")) {
							if (args.length == 1) {
								if (!isStartedVoting) {
									if (!isStartedWaiting) {
										// Titles go to every online player first, and then a
										// second pass sends the chat message and the countdown
										// bar, with {time} filled from "eventCountdown".
										for (Player toPlayer : Bukkit.getOnlinePlayers()) {
											plugin.getActionbar().sendTitlesWithouReplacing(toPlayer, Messages.titleEvent,
													Messages.subtitleEvent);
										}
										for (Player toPlayer : Bukkit.getOnlinePlayers()) {
											plugin.getActionbar().sendRawMsgEvent(toPlayer);
											plugin.getActionbar().sendBarReplace(toPlayer, Messages.baseTitle, "{time}",
													plugin.getConfig().getString("eventCountdown"));
										}
										// The flag is set before the timer starts, so a second
										// EVENT or class request during the countdown gets the
										// votingRunning message.
										isStartedVoting = true;
										eventTimer.startTimer();
										WorkWithSigns.updateSignThirdLine(true);
										WorkWithSigns.updateSignFourthLine("RUNNING", 0);
										return true;
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												Messages.nameOfPlugin + " " + Messages.pleaseWait));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											Messages.nameOfPlugin + " " + Messages.votingRunning));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.tooManyArgumets));
							}
						} else {
							player.sendMessage(
									ChatColor.translateAlternateColorCodes('&', Messages.nameOfPlugin + " " + Messages.noPermission));
						}
					}
					if (args[0].equalsIgnoreCase("DAY") || args[0].equalsIgnoreCase("NIGHT")
							|| args[0].equalsIgnoreCase("SUN") || args[0].equalsIgnoreCase("RAIN")
							|| args[0].equalsIgnoreCase("STORM")) {
						// The permission node is built from the typed class, so "Rain" needs
						// "voting.rain".
						if (player.hasPermission("voting." + args[0].toLowerCase())) {
							if (args.length == 1) {
								if (!isStartedVoting) {
									if (!isStartedWaiting) {
										// Online players are compared with
										// "minplayersToStartVoting". For example, with the value 3
										// and two players online, the lackOfPLayers message is
										// sent with {minPlayers} set to 3.
										if (Bukkit.getOnlinePlayers().size() >= plugin.getConfig()
												.getInt("minplayersToStartVoting")) {
											World world = player.getWorld();
											
											// Worlds listed in "disabledWorlds" are rejected
											// before any config section is searched.
											if (plugin.getConfig().getList("disabledWorlds").contains(world.getName())) {
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',
														Messages.nameOfPlugin + " " + Messages.disabeldWorld));
												return true;
											}

											// Find the config section whose "name" matches the player's world
											for (String worldsInSonfig : plugin.getConfig().getKeys(false)) {
												// Every other top-level key is treated as a world
												// section with "name" and "alias" entries, so these
												// two keys must be skipped.
												if (!worldsInSonfig.equals("disabledWorlds")
														&& !worldsInSonfig.equals("language")) {
													if (world.getName().equalsIgnoreCase(plugin.getConfig()
															.getString(worldsInSonfig + ".name"))) {

														// The player who starts the vote is counted as a yes
														// vote and so cannot vote again in that round.
														PlayerVotesYes.add(player.getName());
														isStartedVoting = true;

														for (Player toPlayer : Bukkit.getOnlinePlayers()) {
															plugin.getActionbar().sendRawMsg(toPlayer, player,
																	args[0].toUpperCase(),
																	plugin.getConfig()
																			.getString(worldsInSonfig + ".alias"));
															plugin.getActionbar().sendBarReplace(toPlayer,
																	Messages.baseTitle, "{time}", plugin.getConfig()
																			.getString("countdown"));
														}

														// args[0] is passed as typed, not uppercased,
														// together with the player's world and the section's
														// alias.
														classicTimer.startTimer(args[0], world,
																plugin.getConfig()
																		.getString(worldsInSonfig + ".alias"));

														WorkWithSigns.updateSignThirdLine(true);
														WorkWithSigns.updateSignFourthLine("RUNNING", 0);

														// If no section's name matches the world, the loop
														// ends without a message and the method returns
														// false.
														return true;
													}
												}
											}
										} else {
											player.sendMessage(
													ChatColor
															.translateAlternateColorCodes('&',
																	Messages.nameOfPlugin + " "
																			+ Messages.lackOfPLayers.replace(
																					"{minPlayers}", plugin.getConfig()
																							.getInt("minplayersToStartVoting")
																							+ "")));
										}
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												Messages.nameOfPlugin + " " + Messages.pleaseWait));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											Messages.nameOfPlugin + " " + Messages.votingRunning));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.tooManyArgumets));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.noPermission));
						}
					}

					// The yes and no branches differ only in which list gets the name. A vote
					// counts only while isStartedVoting is set and the name is in neither list.
					if (args[0].equalsIgnoreCase("yes")) {
						if (player.hasPermission("voting.voting")) {
							if (args.length == 1) {
								if (isStartedVoting) {
									if (!PlayerVotesYes.contains(player.getName())
											&& !PlayerVotesNo.contains(player.getName())) {
										PlayerVotesYes.add(player.getName());
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												Messages.nameOfPlugin + " " + Messages.voteRecorded));
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												Messages.nameOfPlugin + " " + Messages.youAlreadyVoted));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											Messages.nameOfPlugin + " " + Messages.noVoting));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.tooManyArgumets));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.noPermission));
						}
					}

					if (args[0].equalsIgnoreCase("no")) {
						if (player.hasPermission("voting.voting")) {
							if (args.length == 1) {
								if (isStartedVoting) {
									if (!PlayerVotesYes.contains(player.getName())
											&& !PlayerVotesNo.contains(player.getName())) {
										PlayerVotesNo.add(player.getName());
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												Messages.nameOfPlugin + " " + Messages.voteRecorded));
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',
												Messages.nameOfPlugin + " " + Messages.youAlreadyVoted));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											Messages.nameOfPlugin + " " + Messages.noVoting));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.tooManyArgumets));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.noPermission));
						}
					}

					// A failed permission or argument check in any branch sends its message and
					// then still reaches return false.
					if (args[0].equalsIgnoreCase("reload")) {
						if (player.hasPermission("voting.reload")) {
							if (args.length == 1) {
								// The file is reread from disk and then saved, so the values just
								// loaded are written back to config.yml.
								plugin.reloadConfig();
								plugin.saveConfig();
								// A negative "timeToStartNextWoting" disables the plugin, but the
								// method does not return here, so the language reload below still
								// runs.
								if (plugin.getConfig().getInt("timeToStartNextWoting") < 0) {
									player.sendMessage(
											"[Voting] Bad configuration of config.yml on line: timeToStartNextWoting! Number must be higher than 0 or 0! Disabling...");
									Bukkit.getPluginManager().disablePlugin(plugin);
								}
								// The language name from the config picks the file under
								// plugins/Voting/languages. If the file is missing, it is copied
								// from the bundled resource of the same path without overwriting.
								File langYml = new File(
										"plugins/Voting/languages/" + plugin.getConfig().getString("language") + ".yml");

								if (!langYml.exists()) {
									plugin.saveResource("languages/" + plugin.getConfig().getString("language") + ".yml",
											false);

									try {
										// A 100 ms pause after copying, before the messages are
										// loaded. An interruption is only printed, and loading
										// goes on.
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									plugin.logger.info(ChatColor.translateAlternateColorCodes('&',
											"&6[Voting] &3Language file created!"));
								}
								// Messages are reloaded for every reload, not only when a language
								// file was just created.
								Messages.setMessages(plugin.getConfig().getString("language"));

								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.reload));
								return true;

							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										Messages.nameOfPlugin + " " + Messages.tooManyArgumets));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Messages.nameOfPlugin + " " + Messages.noPermission));
						}
					}
				}

			}
		}
		// Reached by unmatched commands and subcommands, by senders that are neither console nor
		// player, and by every branch that sent a refusal without returning.
		return false;
	}
}
