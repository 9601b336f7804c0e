/*
 * Runs one vote named by `customName`. The constructor sends every online player the start message
 * and the clickable agree/disagree texts, then starts a timer that runs once a second. Each run
 * counts down and updates the boss bar, action bar and signs. The vote ends when the countdown
 * reaches zero or every online player has voted. It then tallies the votes held in `Core_Data`,
 * broadcasts the outcome, dispatches the configured commands, removes the core and may start a
 * `Pause`. All message and config keys start with "Custom." + customName, so each custom vote
 * needs its own subtree.
 */
package gmail.Sobky.Voting.Core;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Enums.SignState;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Core_Custom extends Core_Data implements Core {

    private String customName;

    public Core_Custom(Player initiator, CoreState coreState,String customName) {
        super(initiator,coreState);
        this.customName = customName;
        // Because `start` runs inside the constructor, creating the object at once broadcasts and
        // schedules the timer; the base constructor has already read countDown from config.
        start();
    }

    private void start(){
        Language language = Voting.getInstance().getLanguage();

        for (Player players : Bukkit.getOnlinePlayers()){
            players.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("Custom."+ customName+".start")));
            Utilities.sendClickableText(players,"Custom."+ customName+".clickable.agree");
            Utilities.sendClickableText(players,"Custom."+ customName+".clickable.disagree");
        }

        cycle();
    }

    private void cycle(){

        // The timer uses delay 0 and period 20 ticks, so the first run sees the full countdown and
        // later runs come about one second apart.
        new BukkitRunnable() {
            @Override
            public void run() {

                Voting.getInstance().updateInventories();

                // The end check comes before the decrement, so with countDown 30 the signs show 30
                // down to 1 and the vote ends on the 31st run. `areAllParticipated` is also true
                // when nobody is online.
                if (getCountDown() == 0 || areAllParticipated()){
                    cancel();
                    Voting.getInstance().getBossBarLanguage().updateActivity(false);

                    for (Player players : Bukkit.getOnlinePlayers())
                        Voting.getInstance().getBossBarLanguage().removePlayer(players);

                    // The result is computed and its commands are dispatched before the core is
                    // removed and any pause begins.
                    result();
                    Voting.getInstance().getSigns().updateSign(SignState.Ending,SignState.Finish,0);
                    Voting.getInstance().removeCore();

                    if (Voting.getInstance().getConfig().getInt("pauseAfterVoting") != 0)
                        Voting.getInstance().newPause();
                    Voting.getInstance().updateInventories();

                }else{
                    // The interval list is read as consecutive pairs of upper and lower bound, so
                    // `get(intervial+1)` needs an even-sized list. For the pair (20,10), the bars
                    // update for countdowns 20 through 10, are shown to all players at 20 and are
                    // hidden at 10.
                    for (int intervial = 0;intervial < Voting.getInstance().getIntervals().size(); intervial+=2){

                        if (getCountDown() <= Voting.getInstance().getIntervals().get(intervial) && getCountDown() >= Voting.getInstance().getIntervals().get(intervial+1)){
                            Voting.getInstance().getBossBarLanguage().updateBossBars(getCountDown(),"Custom."+ customName+".bossBar");
                            // `getDouble` makes this a floating division, so countdown 15 with
                            // configured 30 gives progress 0.5.
                            Voting.getInstance().getBossBarLanguage().updateBossBarsProgress(getCountDown()/Voting.getInstance().getConfig().getDouble("countDown"));

                            if (getCountDown() == Voting.getInstance().getIntervals().get(intervial)){
                                Voting.getInstance().getBossBarLanguage().updateActivity(true);

                                for (Player players : Bukkit.getOnlinePlayers())
                                    Voting.getInstance().getBossBarLanguage().addPlayer(players);

                            }else if (getCountDown() == Voting.getInstance().getIntervals().get(intervial+1)){
                                Voting.getInstance().getBossBarLanguage().updateActivity(false);

                                for (Player players : Bukkit.getOnlinePlayers())
                                    Voting.getInstance().getBossBarLanguage().removePlayer(players);
                            }

                            String percentageBar = getPercentage();
                            for (Player players : Bukkit.getOnlinePlayers())
                                Voting.getInstance().getActionBar().sendActionBar(players,percentageBar);
                        }
                    }
                    // The signs update on every run that does not end the vote, whether or not any
                    // interval matched.
                    Voting.getInstance().getSigns().updateSign(SignState.Running,SignState.Running,getCountDown());
                    decrementCountDown();
                }
            }
        }.runTaskTimer(Voting.getInstance(),0,20);
    }

    private void result(){
        int yes = getAgreeCount();
        int no = getDisAgreeCount();

        // GLOBAL commands run for every recorded voter who is still online, whatever the outcome,
        // before the outcome-specific commands.
        performResultCommands("Custom."+customName+".GLOBAL");

        // Ties fail, so 3 yes and 3 no gives FAIL; a vote with no ballots (0 against 0) also
        // fails.
        if (no >= yes){
            broadcastResult("FAIL");
            broadcastResult(yes, no);
            // `resultCallBack(false)` picks the names that voted no; FAIL_FOR_ALL then runs for
            // every online voter.
            performResultCommands("Custom."+ customName+".FAIL_FOR_NO_VOTERS",resultCallBack(false));
            performResultCommands("Custom."+ customName+".FAIL_FOR_ALL");

        }else{
            broadcastResult("SUCCESS");
            broadcastResult(yes, no);
            performResultCommands("Custom."+ customName+".SUCCESS_FOR_YES_VOTERS",resultCallBack(true));
            performResultCommands("Custom."+ customName+".SUCCESS_FOR_ALL");
        }
    }

    private void broadcastResult(String message){
        Language language = Voting.getInstance().getLanguage();
        for (Player players : Bukkit.getOnlinePlayers())
            players.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("Custom."+ customName+".result."+message)));
    }

    /**
     * The yes/no counts go only to players holding the permission "Voting.Result", filling the
     * {yes} and {no} placeholders.
     */
    private void broadcastResult(int yes, int no){
        Language language = Voting.getInstance().getLanguage();
        for (Player players : Bukkit.getOnlinePlayers()){
            if (!players.hasPermission("Voting.Result"))
                continue;

            players.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("Custom."+ customName+".result.ADMIN").replace("{yes}",""+yes).replace("{no}",""+no)));
        }
    }

    @Override
    public World getWorld() {
        return getInitiator().getWorld();
    }
}
