/*
 * Handles the Voting command for players. With no arguments it opens the GUI; otherwise the first
 * argument picks an admin action (reload, addWorld, disableWorld), a yes or no vote, or a state
 * name that starts a new voting cycle. Each branch checks the argument count and a permission
 * before acting, and answers with a prefixed, colored message from the language file. Starting a
 * cycle requires that no pause and no cycle is running and that enough players are online, and
 * reload is refused while either is running.
 */
package gmail.Sobky.Voting.Commands;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class VotingCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("Voting")) {
            Language language = Voting.getInstance().getLanguage();
            // The console is rejected outright; a sender that is neither console nor player
            // reaches the final return false, which makes Bukkit show the command's usage text.
            if (sender instanceof ConsoleCommandSender) {
                sender.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.consoleError")));
                return true;
            }
            if (sender instanceof Player) {
                Player player = (Player) sender;
                //*************OPENING GUI***********************************************************************************
                if (args.length == 0) {
                    // Opening the GUI needs only Voting.GUI; no cycle or pause state is checked
                    // here.
                    if (!player.hasPermission("Voting.GUI")) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noPermissions")));
                        return true;
                    }
                    Voting.getInstance().newGUI(player);
                    return true;
                }
                //*************VOTING COMMANDS*******************************************************************************
                if (args[0].equalsIgnoreCase("reload")) {
                    if (args.length != 1) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                        return true;
                    }
                    if (!player.hasPermission("Voting.Admin")) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noPermissions")));
                        return true;
                    }
                    // Reloading while a cycle or pause exists is refused, because the running
                    // cycle keeps reading config values, such as countDown for the boss bar
                    // progress, on every tick.
                    if ((Voting.getInstance().getCore() != null) || (Voting.getInstance().getPause() != null)) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.reload")));
                        return true;
                    }
                    // The config is reloaded from disk and saved back, then the language file is
                    // reloaded so that new message texts take effect.
                    Voting.getInstance().reloadConfig();
                    Voting.getInstance().saveConfig();
                    Voting.getInstance().reloadLanguage();

                    player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("success.reload")));
                    return true;
                }
                //******SETTING ALIAS FOR WORLDS**************************************************************
                if (args[0].equalsIgnoreCase("addWorld")) {
                    // Usage is addWorld <world> <alias>; for example, addWorld world_nether Nether
                    // stores aliases.worlds.world_nether = Nether in the language file.
                    if (args.length != 3) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                        return true;
                    }
                    if (!player.hasPermission("Voting.Admin")) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noPermissions")));
                        return true;
                    }
                    String worldName = args[1];
                    // The world must be loaded on the server; the alias key uses the name Bukkit
                    // reports for it, while the not-found message echoes the text as typed.
                    World world = Bukkit.getWorld(worldName);
                    if (world == null) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.world.notExist").replace("{world}", worldName)));
                        return true;
                    }
                    // Within this command an existing alias is never overwritten; the admin gets
                    // errors.world.exist instead.
                    if (language.getConfig().get("aliases.worlds." + world.getName()) != null) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.world.exist").replace("{world}", worldName)));
                        return true;
                    }
                    String alias = args[2];
                    language.getConfig().set("aliases.worlds."+world.getName(), alias);
                    // The language file is saved and then reloaded, so getMessage lookups for
                    // aliases.worlds.<name> return the new alias right away.
                    language.save();
                    Voting.getInstance().reloadLanguage();
                    player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("success.world.set").replace("{world}", world.getName()).replace("{alias}",alias)));
                    return true;
                }
                //********DISABLING WORLDS**************************************************************************
                if (args[0].equalsIgnoreCase("disableWorld")) {
                    if (args.length != 2) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                        return true;
                    }
                    if (!player.hasPermission("Voting.Admin")) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noPermissions")));
                        return true;
                    }
                    String worldName = args[1];
                    World world = Bukkit.getWorld(worldName);
                    if (world == null) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.world.notExist").replace("{world}", worldName)));
                        return true;
                    }
                    // The disabledWorlds list is read, extended with the world's reported name and
                    // written back; a name already in the list is rejected rather than added
                    // twice.
                    List<String> list = Voting.getInstance().getConfig().getStringList("disabledWorlds");
                    if (list.contains(world.getName())) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.world.exist").replace("{world}", world.getName())));
                        return true;
                    }
                    list.add(world.getName());
                    Voting.getInstance().getConfig().set("disabledWorlds", list);
                    // Saving before reloading keeps the added entry, because reloadConfig reads
                    // the file back from disk.
                    Voting.getInstance().saveConfig();
                    Voting.getInstance().reloadConfig();
                    player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("success.world.disable").replace("{world}", world.getName())));
                    return true;
                }
                //********AGREE AND DISAGREE************************************************************************
                if (args[0].equalsIgnoreCase("yes")) {
                    // yes and no accept no extra arguments, and each has its own permission,
                    // Voting.Vote.Yes or Voting.Vote.No.
                    if (args.length != 1) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                        return true;
                    }
                    if (!player.hasPermission("Voting.Vote.Yes")) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noVotePermissions")));
                        return true;
                    }
                    // Recording the vote, and any check that a cycle is running, is left to
                    // Utilities.performParticipating, which gets true for yes and false for no.
                    Utilities.performParticipating(player, true);
                    return true;
                }
                if (args[0].equalsIgnoreCase("no")) {
                    if (args.length != 1) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                        return true;
                    }
                    if (!player.hasPermission("Voting.Vote.No")) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noVotePermissions")));
                        return true;
                    }
                    Utilities.performParticipating(player, false);
                    return true;
                }
                //************INITIALISE NEW CYCLE*******************************************************************************************************
                CoreState CS = Utilities.getCoreState(args[0]);
                if (CS != null) {
                    // Global preconditions are checked in this order: no pause, enough online
                    // players, no running cycle; the first one that fails decides the message.
                    if (Voting.getInstance().getPause() != null) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.pause")));
                        return true;
                    }
                    // For example, with playersToStart set to 3 and two players online the start
                    // is refused, while a value of 0 never blocks.
                    if (Voting.getInstance().getConfig().getInt("playersToStart") > Bukkit.getOnlinePlayers().size()) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.notEnoughPlayers")));
                        return true;
                    }
                    if (Voting.getInstance().getCore() != null) {
                        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.cycle")));
                        return true;
                    }
                    switch (CS) {
                        case CUSTOM:
                            // A custom cycle needs exactly one extra argument, and it must match a
                            // key under the config's Custom section exactly, including case.
                            if (args.length != 2) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+ language.getMessage("errors.wrongUsageOfCommand")));
                                return true;
                            }
                            if (!player.hasPermission("Voting.State.CUSTOM")) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noStatePermissions")));
                                return true;
                            }
                            String customName = args[1];
                            if (!Voting.getInstance().getConfig().getConfigurationSection("Custom").getKeys(false).contains(customName)) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.custom").replace("{customName}", customName)));
                                return true;
                            }
                            // The overload of newCore that takes the custom name is used only for
                            // CUSTOM.
                            Voting.getInstance().newCore(player, CS, customName);
                            return true;
                        default:
                            // Built-in states take no extra argument and need the
                            // Voting.State.<STATE> permission, for example Voting.State.RAIN.
                            if (args.length != 1) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                                return true;
                            }
                            if (!player.hasPermission("Voting.State." + CS.name())) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.noStatePermissions")));
                                return true;
                            }
                            // The check uses the initiator's current world against the names
                            // listed in disabledWorlds.
                            if (Voting.getInstance().getConfig().getStringList("disabledWorlds").contains(player.getWorld().getName())) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.disabledWorld")));
                                return true;
                            }
                            // economyUtilities with "start" decides whether the start may go
                            // ahead; only a true result lets the cycle be created.
                            if (!Utilities.economyUtilities(player, "start")) {
                                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.money.start")));
                                return true;
                            }
                            Voting.getInstance().newCore(player, CS);
                            return true;
                    }
                }
                // Reached when the first argument is neither a subcommand nor a state name.
                player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("errors.wrongUsageOfCommand")));
                return true;
            }
        }
        return false;
    }
}
