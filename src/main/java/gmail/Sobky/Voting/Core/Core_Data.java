/*
 * Holds the state of one running vote: the initiator, its state, a countdown seeded from the
 * config key countDown, and a map from player name to vote. Counting, the progress bar and command
 * dispatch all read that one map.
 */
package gmail.Sobky.Voting.Core;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Voting;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Core_Data {

    private Player initiator;
    private CoreState coreState;
    private int countDown;
    private HashMap<String,Boolean> results;

    public Core_Data(Player initiator,CoreState coreState){
        results = new HashMap<String, Boolean>();
        this.initiator = initiator;
        this.coreState = coreState;
        this.countDown = Voting.getInstance().getConfig().getInt("countDown");
    }

    public void participatePlayer(Player player,boolean opinion){
        // Keys are player names, so voting again overwrites the earlier vote and each name counts
        // once.
        results.put(player.getName(),opinion);
    }

    public boolean isParticipated(Player player){
        return results.containsKey(player.getName());
    }

    /**
     * Only players online now are checked, so voters who left do not matter; with nobody online
     * this returns true.
     */
    public boolean areAllParticipated(){
        for (Player players : Bukkit.getOnlinePlayers()) {
            if (!isParticipated(players))
                return false;
        }
        return true;
    }

    public int getAgreeCount(){
        int yes  = 0;
        for (boolean votes : results.values()){
            if (votes)
                yes++;
        }
        return yes;
    }
    public int getDisAgreeCount(){
        int no = 0;
        for (boolean votes : results.values()){
            if (!votes)
                no++;
        }
        return no;
    }

    public Player getInitiator() {
        return initiator;
    }

    public CoreState getCoreState() {
        return coreState;
    }

    public int getCountDown() {
        return countDown;
    }

    public void decrementCountDown(){
        countDown--;
    }


    /**
     * Builds a ten-slot bar, with a green `resultChar` for each tenth of agree share and red for
     * the rest. For 3 yes out of 4 votes, 30/4 = 7 gives 7 green and 3 red.
     */
    public String getPercentage(){

        String percentage ="&a";
        double add = calculate();

        for (int a = 0; a < add; a++){
            percentage=percentage+Voting.getInstance().getConfig().getString("actionBar.resultChar");
        }

        percentage = percentage + "&c";

        for (int b = (int)add; b < 10; b++){
            percentage=percentage+Voting.getInstance().getConfig().getString("actionBar.resultChar");
        }

        return percentage;
    }
    private double calculate(){
        try {
            // integer division; throws when nobody has voted yet
            return getAgreeCount()*10/results.size();
        }catch (ArithmeticException e){
            // With no votes the share is 0, so the bar is all red.
            return 0;
        }}


    /**
     * Collects the names whose vote equals `opinion`, including players who have since gone
     * offline.
     */
    public Set<String> resultCallBack(boolean opinion){
        Set<String> callback = new HashSet<>();
        results.forEach((name,vote)->{
            if (opinion == vote){
                callback.add(name);
            }
        });
        return callback;
    }
    public void performResultCommands(String pathName){
        performResultCommands(pathName,results.keySet());
    }
    public void performResultCommands(String pathName, Set<String> winningSet){
        // Names are resolved with `Bukkit.getPlayer`, and players who are not found are skipped.
        for (String playerNames : winningSet){
            Player player = Bukkit.getPlayer(playerNames);
            if (player == null)
                continue;
            performCommands(pathName,player.getName());
        }
    }
    private void performCommands(String pathName,String player){
        // Each command listed under pathName + ".commands" runs as the console with {player}
        // replaced; a missing path yields an empty list, so nothing runs.
        for (String commands : Voting.getInstance().getConfig().getStringList(pathName+".commands")){
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),commands.replace("{player}",player));
        }
    }

}
