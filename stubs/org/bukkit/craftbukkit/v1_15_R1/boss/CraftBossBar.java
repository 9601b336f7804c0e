// Stand-in for the server's internal classes (not served here): a boss bar; the server stand-in
// prints it once a tick or a command has changed it.
package org.bukkit.craftbukkit.v1_15_R1.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class CraftBossBar implements BossBar {
    private String title;
    private final BarColor color;
    private final BarStyle style;
    private double progress = 1.0;
    private final List<Player> players = new ArrayList<>();
    private boolean changed;

    public CraftBossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public String getTitle() { return title; }
    public BarColor getColor() { return color; }
    public BarStyle getStyle() { return style; }
    public double getProgress() { return progress; }
    public List<Player> getPlayers() { return new ArrayList<>(players); }

    public void setTitle(String title) {
        changed |= !title.equals(this.title);
        this.title = title;
    }

    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        changed |= progress != this.progress;
        this.progress = progress;
    }

    public void addPlayer(Player player) {
        if (players.contains(player)) return;
        players.add(player);
        changed = true;
    }

    public void removePlayer(Player player) {
        changed |= players.remove(player);
    }

    /** The line to print when the bar has changed since the last call, else null. */
    public String takeChange() {
        if (!changed) return null;
        changed = false;
        return "[bossbar] " + ChatColor.stripColor(title) + " (" + String.format(java.util.Locale.ROOT, "%.2f", progress) + ") seen by "
                + players.stream().map(Player::getName).collect(Collectors.joining(", "));
    }
}
