// Stand-in for the Bukkit API (not served here).
package org.bukkit.plugin;

import org.bukkit.Bukkit;

public class PluginLoader {
    public void enablePlugin(Plugin plugin) {
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    public void disablePlugin(Plugin plugin) {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }
}
