/*
 * Keeps the in-world voting signs in step with the plugin's state, using plugins/Voting/signs.yml
 * as the list of where signs stand. Each sign is stored under a numbered key votingSign_N holding
 * World, X, Y and Z, next to a sumOfSigns count. The update and remove methods walk N from 1
 * upward and stop at the first missing number. Adding fills the lowest free number, removing
 * leaves a gap, and repairSignsNumber closes gaps so later signs are reached again. For each
 * stored spot whose block is still a sign, lines are rewritten from the colour-coded texts in
 * Messages and written back with update().
 */
package gmail.Sobky.Voting;

import gmail.Sobky.Voting.Commands.CommandHandler;
import gmail.Sobky.Voting.Messages.Messages;
import gmail.Sobky.Voting.Timers.ClassicTimer;
import gmail.Sobky.Voting.Timers.EventTimer;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;

public class WorkWithSigns {
    /**
     * Sets the third line (index 2) of every reachable sign to the running text when running is
     * true, else to the idle text. Nothing happens without signs.yml, and a null running throws
     * when it is unboxed.
     */
    public static void updateSignThirdLine(Boolean running){
        File updateSign = new File("plugins/Voting/signs.yml/");
        if (updateSign.exists()) {
            YamlConfiguration Config = YamlConfiguration.loadConfiguration(updateSign);
            boolean status = false;
            int numOfSign = 1;
            // Walks votingSign_1, votingSign_2 and so on, and stops at the first number with no
            // entry, so signs numbered past a gap are not updated.
            while (!status) {
                if (Config.getString("votingSign_" + numOfSign) != null) {
                    Location loc = getLocation(Config.getDouble("votingSign_" + numOfSign + ".X"), Config.getDouble("votingSign_" + numOfSign + ".Y"), Config.getDouble("votingSign_" + numOfSign + ".Z"), Config.getString("votingSign_" + numOfSign + ".World"));
                    if(isBlockSign(loc)){
                        Sign sign = (Sign) loc.getBlock().getState();
                        if(running){
                            sign.setLine(2, ChatColor.translateAlternateColorCodes('&',Messages.signLineRunning));
                        }else{
                            sign.setLine(2, ChatColor.translateAlternateColorCodes('&',Messages.signLineThird));
                        }
                        // Lines set with setLine stay on the copied block state until update()
                        // writes them to the world.
                        sign.update();
                    }
                    numOfSign++;
                } else status = true;
            }
        }
    }
    /**
     * Writes the fourth line (index 3). A stat containing "RUNNING" shows a countdown, one
     * containing "STOP" shows the ended text, and anything else shows the default fourth line;
     * waitingTime is read only in the waiting case.
     */
    public static void updateSignFourthLine(String stat, Integer waitingTime){
        File updateSign = new File("plugins/Voting/signs.yml/");
        if (updateSign.exists()) {
            YamlConfiguration Config = YamlConfiguration.loadConfiguration(updateSign);
            boolean status = false;
            int numOfSign = 1;
            while (!status) {
                if (Config.getString("votingSign_" + numOfSign) != null) {
                    Location loc = getLocation(Config.getDouble("votingSign_" + numOfSign + ".X"), Config.getDouble("votingSign_" + numOfSign + ".Y"), Config.getDouble("votingSign_" + numOfSign + ".Z"), Config.getString("votingSign_" + numOfSign + ".World"));
                    if(isBlockSign(loc)){
                        Sign sign = (Sign) loc.getBlock().getState();
                        if(stat.contains("RUNNING")){
                            if(ClassicTimer.countdown != 0){
                                sign.setLine(3, ChatColor.translateAlternateColorCodes('&',Messages.signLineCountdown.replace("{int}",ClassicTimer.countdown + "")));
                            }else if(EventTimer.eventCountdown != 0){
                                sign.setLine(3, ChatColor.translateAlternateColorCodes('&',Messages.signLineCountdown.replace("{int}",EventTimer.eventCountdown + "")));
                            }else if(CommandHandler.isStartedWaiting){
                                sign.setLine(3, ChatColor.translateAlternateColorCodes('&',Messages.signLineCountdownWait.replace("{int}",waitingTime + "")));
                            }
                        }else if(stat.contains("STOP")){
                            sign.setLine(3, ChatColor.translateAlternateColorCodes('&',Messages.signLineCountdownEnded));
                        }else{
                            sign.setLine(3,ChatColor.translateAlternateColorCodes('&',Messages.signLineFourth));
                        }
                        sign.update();
                    }
                    numOfSign++;
                } else status = true;
            }
        }
    }
    /**
     * Stores a new sign under the lowest unused number, so with entries 1 and 3 present it becomes
     * votingSign_2. Nothing is written if signs.yml does not exist.
     */
    public static void addVotingSignIntoDataFile(Location location){
        File addSign = new File("plugins/Voting/signs.yml/");
        if (addSign.exists()) {
            YamlConfiguration Config = YamlConfiguration.loadConfiguration(addSign);
            boolean status = false;
            int numOfVotingSign = 1;
            while (!status) {
                if (Config.getString("votingSign_" + numOfVotingSign) == null) {
                    // The sections are created first and then overwritten by the set calls below.
                    // The world is stored by name, not as a World object.
                    Config.createSection("votingSign_" + numOfVotingSign);
                    Config.createSection("votingSign_" + numOfVotingSign + ".World");
                    Config.createSection("votingSign_" + numOfVotingSign + ".X");
                    Config.createSection("votingSign_" + numOfVotingSign + ".Y");
                    Config.createSection("votingSign_" + numOfVotingSign + ".Z");
                    Config.set("votingSign_" + numOfVotingSign + ".X", location.getX());
                    Config.set("votingSign_" + numOfVotingSign + ".Y", location.getY());
                    Config.set("votingSign_" + numOfVotingSign + ".Z", location.getZ());
                    Config.set("votingSign_" + numOfVotingSign + ".World", location.getWorld().getName());
                    // Counts the entries, so filling a gap below higher signs keeps every sign in.
                    Config.set("sumOfSigns",Config.getInt("sumOfSigns")+1);
                    try {
                        // The file is written at once; an IOException is printed and the method
                        // still ends normally.
                        Config.save("plugins/Voting/signs.yml/");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The loop ends only once a free number is found, and numbers are checked
                    // upward without limit.
                    status = true;
                }
                numOfVotingSign++;
            }
        }
    }
    /**
     * Deletes every stored entry whose coordinates and world exactly match location, lowering
     * sumOfSigns and saving once per match. The scan stops at the first gap, so entries beyond it
     * are not checked, and the removed number becomes a gap until repairSignsNumber runs.
     */
    public static void removeVotingSign(Location location) {
        File removeSign = new File("plugins/Voting/signs.yml/");
        if (removeSign.exists()) {
            YamlConfiguration Config = YamlConfiguration.loadConfiguration(removeSign);
            boolean status = false;
            int numOfSign = 1;
            while (!status) {
                if (Config.getString("votingSign_" + numOfSign) != null) {
                    if (isTheSameLocation(location, Config.getDouble("votingSign_" + numOfSign + ".X"), Config.getDouble("votingSign_" + numOfSign + ".Y"), Config.getDouble("votingSign_" + numOfSign + ".Z"), Config.getString("votingSign_" + numOfSign + ".World"))) {
                        Config.set("votingSign_" + numOfSign,null);
                        Config.set("sumOfSigns",Config.getInt("sumOfSigns")-1);
                        try {
                            Config.save("plugins/Voting/signs.yml/");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    numOfSign++;
                } else status = true;
            }
        }
    }
    /**
     * Renumbers entries so that numbers 1 to sumOfSigns are filled, moving the world and
     * coordinates down from higher entries.
     */
    public static void repairSignsNumber(){
        File repairSign = new File("plugins/Voting/signs.yml/");
        if (repairSign.exists()) {
            YamlConfiguration Config = YamlConfiguration.loadConfiguration(repairSign);
            // The bound is re-read on every pass. Each gap takes the lowest stored entry above it,
            // and that entry's old slot becomes the new gap. For example, signs 1, 4 and 5 with
            // sumOfSigns 3 become signs 1, 2 and 3.
            for(int numOfSign = 1; numOfSign <= Config.getInt("sumOfSigns");numOfSign++){
                if(Config.getString("votingSign_" + numOfSign) == null){
                    int next = Integer.MAX_VALUE;
                    for(String key : Config.getKeys(false)){
                        if(!key.startsWith("votingSign_")) continue;
                        // Every key starting with votingSign_ must end in an integer, or parseInt
                        // throws NumberFormatException.
                        int index = Integer.parseInt(key.substring("votingSign_".length()));
                        if(index > numOfSign) next = Math.min(next, index);
                    }
                    // No higher entry remains to move down, so the rest of the range cannot be
                    // filled and the loop ends.
                    if(next == Integer.MAX_VALUE) break;
                    Config.createSection("votingSign_" + numOfSign);
                    Config.set("votingSign_" + numOfSign + ".World", Config.getString("votingSign_" + next + ".World"));
                    Config.set("votingSign_" + numOfSign + ".X", Config.getDouble("votingSign_" + next + ".X"));
                    Config.set("votingSign_" + numOfSign + ".Y", Config.getDouble("votingSign_" + next + ".Y"));
                    Config.set("votingSign_" + numOfSign + ".Z", Config.getDouble("votingSign_" + next + ".Z"));
                    // Setting the old key to null deletes it and leaves it as the next gap; the
                    // file is saved after each move.
                    Config.set("votingSign_" + next, null);
                    try {
                        Config.save("plugins/Voting/signs.yml/");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Returns true only when all four parts match. The world of location must not be null here,
     * since its name is read.
     */
    public static boolean isTheSameLocation(Location location,double loc1, double loc2,double loc3,String world){
        // Coordinates must be exactly equal doubles, and the world name the stored one.
        if(location.getX() == loc1 && location.getY() == loc2 && location.getZ() == loc3 && location.getWorld().getName().equals(world)){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Bukkit.getWorld returns null for a world that is not loaded, which gives a Location with no
     * world; isBlockSign rejects such a Location.
     */
    public static Location getLocation(double locX, double locY, double locZ, String worldIsString){
        World world = Bukkit.getWorld(worldIsString);
        return new Location(world,locX,locY,locZ);
    }
    public static boolean isBlockSign(Location loc){
        // A sign in a world that is not loaded is skipped.
        if (loc.getWorld() != null && loc.getBlock().getState() instanceof Sign){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Resets the head line (index 0) and the third and fourth lines to their default texts on
     * every reachable sign, leaving the second line (index 1) as it is. Like the other walks, it
     * stops at the first missing number.
     */
    public static void updateAllSignsAfterReload(){
        File updateSign = new File("plugins/Voting/signs.yml/");
        if (updateSign.exists()) {
            YamlConfiguration Config = YamlConfiguration.loadConfiguration(updateSign);
            boolean staus = false;
            int numOfSign = 1;
            while (!staus) {
                if (Config.getString("votingSign_" + numOfSign) != null) {
                    Location loc = getLocation(Config.getDouble("votingSign_" + numOfSign + ".X"), Config.getDouble("votingSign_" + numOfSign + ".Y"), Config.getDouble("votingSign_" + numOfSign + ".Z"), Config.getString("votingSign_" + numOfSign + ".World"));
                    if(isBlockSign(loc)){
                        Sign sign = (Sign) loc.getBlock().getState();
                        sign.setLine(0, ChatColor.translateAlternateColorCodes('&',Messages.signLineHeadName));
                        sign.setLine(2, ChatColor.translateAlternateColorCodes('&',Messages.signLineThird));
                        sign.setLine(3, ChatColor.translateAlternateColorCodes('&',Messages.signLineFourth));
                        sign.update();
                    }
                    numOfSign++;
                } else staus = true;
            }
        }
    }
}
