/*
 * Wraps a single Bukkit boss bar, created once with the color and style named in the config. Its
 * title is rebuilt from language templates with the state, world and time placeholders filled in.
 * Core_Common drives it every second, adding and removing online players at interval bounds. The
 * active flag changes only when callers set it alongside those changes.
 */
package gmail.Sobky.Voting.Core;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossBarLanguage {
    private BossBar bossBar;
    private boolean active; //Whether the boss bar is currently being shown

    public BossBarLanguage () {
        createBossBars();
        this.active = false;
    }

    //**************CREATING THE BOSSBARS *******************************************************************************
    private void createBossBars() {
        // The title starts empty; bossBar.color and bossBar.style must match BarColor and BarStyle
        // constant names exactly, or valueOf throws an IllegalArgumentException.
        bossBar = Bukkit.createBossBar("", BarColor.valueOf(Voting.getInstance().getConfig().getString("bossBar.color")), BarStyle.valueOf(Voting.getInstance().getConfig().getString("bossBar.style")));
    }

    //**************UPDATING THE BOSSBARS********************************************************************************
    public void updateBossBars(CoreState state, World world, int countDown, String path) {
        Language language = Voting.getInstance().getLanguage();
        // The state and world placeholders are replaced with their aliases.state and
        // aliases.worlds entries, and {time} with the remaining countdown.
        bossBar.setTitle(Utilities.colorMessage(language.getMessage(path).replace("{state}", language.getMessage("aliases.state." + state.name())).replace("{world}", language.getMessage("aliases.worlds." + world.getName())).replace("{time}", countDown + "")));
    }

    /**
     * Variant for templates that use only {time}.
     */
    public void updateBossBars(int countDown, String path) {
        Language language = Voting.getInstance().getLanguage();
        bossBar.setTitle(Utilities.colorMessage(language.getMessage(path).replace("{time}", countDown + "")));
    }

    //**************UPDATING THE PROGRESS FILL****************************************************************************
    public void updateBossBarsProgress(double progress) {
        // Bukkit accepts only values from 0.0 to 1.0 here.
        bossBar.setProgress(progress);
    }

    //**************ADDING AND REMOVING PLAYERS***************************************************************************
    public void addPlayer(Player player) {
        bossBar.addPlayer(player);
    }

    public void removePlayer(Player player) {
        bossBar.removePlayer(player);
    }

    public boolean isActive() {
        return this.active;
    }

    public void updateActivity(boolean active) {
        this.active = active;
    }
}
