/*
 * Runs one vote cycle for a state in the initiator's world. Construction records that world,
 * registers the initiator with a yes answer, broadcasts the start to everyone else and schedules a
 * repeating task. Each run refreshes GUIs, updates the boss bar, action bar and signs, and
 * decrements the countdown until it reaches zero or every player has voted. The final run cancels
 * the task, announces the outcome, runs the configured result commands and applies the weather or
 * time change on success. It then removes the cycle from the plugin and may start a pause.
 */
package gmail.Sobky.Voting.Core;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Enums.SignState;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Core_Common extends Core_Data implements Core {
    private World world;

    public Core_Common(Player player, CoreState coreState) {
        super(player, coreState);
        // The world must be set before start runs, because the broadcast and every tick read it
        // through getWorld.
        world = getInitiator().getWorld();
        participatePlayer(getInitiator(), true);
        //--------------------Broadcasting--------------------
        start();
    }

    private void start() {
        Language language = Voting.getInstance().getLanguage();
        List<Player> collection = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Everyone else gets the announcement plus the clickable agree and disagree texts.
        collection.remove(getInitiator()); //Will not send a message to the initiator
        for (Player target : collection) {
            target.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("success.start").replace("{player}", getInitiator().getName()).replace("{state}", language.getMessage("aliases.state." + getCoreState().name())).replace("{world}", language.getMessage("aliases.worlds." + getWorld().getName()))));
            Utilities.sendClickableText(target, "clickable.participate.agree");
            Utilities.sendClickableText(target, "clickable.participate.disagree");
        }
        cycle();
    }

    private void cycle() {
        new BukkitRunnable() {
            @Override
            public void run() {
                Voting.getInstance().updateInventories(); //Refresh GUIs
                // The countdown is tested before it is decremented, so a cycle that has reached 0,
                // or whose voters have all answered, finishes on the following run.
                if ((getCountDown() != 0) && !areAllParticipated()) {
                    // The interval list must have an even size. For example, with the pair 60,50
                    // and a config countDown of 60, the bar is shown at 60 with progress 1.0,
                    // filled to 55/60 ≈ 0.92 at 55, and hidden at 50.
                    for (int i = 0; i < Voting.getInstance().getIntervals().size(); i = i + 2) { //Intervals are stored as pairs of start and end countdown values
                        if ((getCountDown() <= Voting.getInstance().getIntervals().get(i)) && (getCountDown() >= Voting.getInstance().getIntervals().get(i + 1))) {
                            Voting.getInstance().getBossBarLanguage().updateBossBars(getCoreState(), getWorld(), getCountDown(), "bossBar.DEFAULT");
                            // The config countDown is the divisor, so the current countdown must
                            // not exceed it or the progress leaves the 0.0 to 1.0 range.
                            Voting.getInstance().getBossBarLanguage().updateBossBarsProgress(getCountDown() / Voting.getInstance().getConfig().getDouble("countDown"));
                            if (getCountDown() == Voting.getInstance().getIntervals().get(i)) {
                                Voting.getInstance().getBossBarLanguage().updateActivity(true);
                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    Voting.getInstance().getBossBarLanguage().addPlayer(player);
                                }
                            } else if (getCountDown() == Voting.getInstance().getIntervals().get(i + 1)) {
                                Voting.getInstance().getBossBarLanguage().updateActivity(false); //So when the time is over it turns it off!
                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    Voting.getInstance().getBossBarLanguage().removePlayer(player);
                                }
                            }
                            //************Displaying Participations on action_bar**************
                            String percentage = getPercentage();
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                Voting.getInstance().getActionBar().sendActionBar(player, percentage);
                            }
                        }
                    }
                    // Signs show the countdown before it is decremented.
                    Voting.getInstance().getSigns().updateSign(SignState.Running, SignState.Running, getCountDown());
                    decrementCountDown();
                } else {
                    cancel(); //Stopping it
                    Voting.getInstance().getBossBarLanguage().updateActivity(false); //After it is cancelled it will remove them from players
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        Voting.getInstance().getBossBarLanguage().removePlayer(player);
                    }
                    // The result and sign update happen while the cycle is still registered;
                    // removeCore follows, a pause may be created only after it, and the final GUI
                    // refresh sees that new state.
                    result();
                    Voting.getInstance().getSigns().updateSign(SignState.Ending, SignState.Finish, 0);
                    Voting.getInstance().removeCore();
                    if (Voting.getInstance().getConfig().getInt("pauseAfterVoting") != 0) { //If it is != 0 then initiate the pause!
                        Voting.getInstance().newPause();
                    }
                    Voting.getInstance().updateInventories();
                }
            }
        }.runTaskTimer(Voting.getInstance(), 0, 20L);
    }

    /**
     * Commands under resultCommands.GLOBAL run whatever the outcome; the others depend on whether
     * agree votes strictly outnumber disagree votes. For example, 4 yes and 4 no fails, and 5 yes
     * and 4 no succeeds.
     */
    private void result() {
        int agreeCount = getAgreeCount();
        int disagreeCount = getDisAgreeCount();
        performResultCommands("resultCommands.GLOBAL");
        if (disagreeCount >= agreeCount) {//A tie counts as a failure
            broadcastResult("FAIL");
            broadcastResult(agreeCount,disagreeCount);
            // The voter-specific command set gets the callback built by resultCallBack for this
            // outcome, while the FOR_ALL set runs without one.
            performResultCommands("resultCommands.FAIL_FOR_NO_VOTERS", resultCallBack(false));
            performResultCommands("resultCommands.FAIL_FOR_ALL");
        } else {
            broadcastResult("SUCCESS");
            broadcastResult(agreeCount,disagreeCount);
            performResultCommands("resultCommands.SUCCESS_FOR_YES_VOTERS", resultCallBack(true));
            performResultCommands("resultCommands.SUCCESS_FOR_ALL");
            // Only a successful vote changes the world's time or weather.
            setWeatherResult();
        }
    }

    private void broadcastResult(String result) {
        Language language = Voting.getInstance().getLanguage();
            for (Player target : Bukkit.getOnlinePlayers()) {
                target.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("success.result." + result).replace("{state}", language.getMessage("aliases.state." + getCoreState().name())).replace("{world}", language.getMessage("aliases.worlds." + getWorld().getName()))));
            }
    }

    private void broadcastResult(int agree, int disagree) {
        Language language = Voting.getInstance().getLanguage();
        for (Player target : Bukkit.getOnlinePlayers()) {
            // The raw yes and no counts go only to players holding Voting.Result.
            if (target.hasPermission("Voting.Result")) {
                target.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + " " + language.getMessage("success.result.ADMIN").replace("{yes}",agree+"").replace("{no}",disagree+"")));
            }
        }
    }

    private void setWeatherResult() {
        // States without a case here, such as CUSTOM, leave the world unchanged.
        switch (getCoreState()) {
            case DAY:
                getWorld().setTime(0);
                return;
            case NIGHT:
                getWorld().setTime(13001L);
                return;
            case SUN:
                getWorld().setStorm(false);
                getWorld().setThundering(false);
                return;
            case RAIN:
                getWorld().setStorm(true);
                getWorld().setThundering(false);
                return;
            case STORM:
                getWorld().setStorm(true);
                getWorld().setThundering(true);
        }
    }

    public World getWorld() {
        return world;
    }
}
