/*
 * Counts down pauseAfterVoting seconds after a vote ends and shows the remaining time on the signs
 * each second. At zero it sets the signs back to Waiting and removes itself from the plugin.
 */
package gmail.Sobky.Voting.Core;

import gmail.Sobky.Voting.Enums.SignState;
import gmail.Sobky.Voting.Voting;

import org.bukkit.scheduler.BukkitRunnable;

public class Pause {

    private int countDown;

    public Pause(){
        countDown = Voting.getInstance().getConfig().getInt("pauseAfterVoting");
        start();
    }

    private void start(){
        new BukkitRunnable() {
            @Override
            public void run() {

                Voting.getInstance().updateInventories();
                if (countDown == 0){
                    cancel();
                    Voting.getInstance().getSigns().updateSign(SignState.Waiting,SignState.Waiting,0);
                    Voting.getInstance().removePause();
                    Voting.getInstance().updateInventories();
                } else {
                    Voting.getInstance().getSigns().updateSign(SignState.Ending,SignState.Ending,countDown);
                    countDown--;
                }
            }
        }.runTaskTimer(Voting.getInstance(),20,20);
    }


    public int getCountDown() {
        return countDown;
    }
}
