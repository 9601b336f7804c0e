// Stand-in for the Bukkit API (not served here): static access to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }

    /** The stand-in lets a new server replace the last one, so that each test starts its own. */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static Logger getLogger() { return server.getLogger(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    /**
     * Sends to every online player and the console with no permission check, where Bukkit delivers
     * only to senders holding the user broadcast permission.
     */
    public static int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) player.sendMessage(message);
        getConsoleSender().sendMessage(message);
        return getOnlinePlayers().size();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return server.createInventory(owner, size, title);
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        return server.createBossBar(title, color, style, flags);
    }
}
