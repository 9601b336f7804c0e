/*
 * Suggests completions for the Voting command. For the first argument it offers every state name
 * whose Voting.State permission the sender holds, filtered by a case-insensitive prefix. For the
 * second argument it offers the keys of the config's Custom section to holders of the CUSTOM
 * permission. Matches are sorted alphabetically before being returned.
 */
package gmail.Sobky.Voting.Commands;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Voting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("Voting")) {
            // Returning null for any other argument count, or for another command, leaves
            // completion to Bukkit's default behaviour.
            if ((args.length != 1)&&(args.length != 2)) {
                return null;
            }
            List<String> matches = new ArrayList<>();
            if (args.length == 1) {
                //Choosing State
                List<CoreState> states = new ArrayList<>(Arrays.asList(CoreState.values()));
                if (!sender.hasPermission("Voting.State.CUSTOM")) {
                    states.remove(CoreState.CUSTOM);
                }
                for (CoreState state : states) {
                    if (!sender.hasPermission("Voting.State." + state.name())) {
                        continue;
                    }
                    // The prefix match ignores case, so typing "ra" offers RAIN when the sender
                    // has Voting.State.RAIN.
                    if (state.name().toUpperCase().startsWith(args[0].toUpperCase())) {
                        matches.add(state.name());
                    }
                }
            } else if (sender.hasPermission("Voting.State.CUSTOM") && (args.length == 2)) {
                //Choosing Custom
                for (String state : Voting.getInstance().getConfig().getConfigurationSection("Custom").getKeys(false)) {
                    // The second-argument suggestions do not depend on which state was typed
                    // first.
                    if (state.toUpperCase().startsWith(args[1].toUpperCase())) {
                        matches.add(state);
                    }
                }
            }
            Collections.sort(matches);
            return matches;
        }
        return null;
    }
}
