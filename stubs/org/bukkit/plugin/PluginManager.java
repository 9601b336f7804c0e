// Stand-in for the Bukkit API (not served here): keeps the plugins and hands events to the
// @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * No check that the plugin is enabled; Bukkit throws IllegalPluginAccessException for a
     * disabled one.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Event event) {
        // Listeners are called in registration order with no priority levels, unlike Bukkit, which
        // orders handlers by EventPriority.
        for (Listener listener : new ArrayList<>(listeners.keySet()))
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Throwable cause = e.getCause() == null ? e : e.getCause();
                        Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                                + " to " + listeners.get(listener).getName(), cause);
                    }
                }
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        ((JavaPlugin) plugin).setEnabled(false);
        List<Listener> owned = new ArrayList<>();
        listeners.forEach((listener, owner) -> { if (owner == plugin) owned.add(listener); });
        owned.forEach(listeners::remove);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    public void disablePlugins() {
        for (Plugin plugin : getPlugins()) disablePlugin(plugin);
    }
}
