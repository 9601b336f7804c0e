// Stand-in for the Bukkit API (not served here): the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private FileConfiguration config;
    private final PluginLoader loader = new PluginLoader();
    private boolean enabled;

    /** Called by the server before the plugin is enabled. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public final boolean isEnabled() { return enabled; }
    public final String getName() { return description.getName(); }
    public final PluginDescriptionFile getDescription() { return description; }
    public final Server getServer() { return server; }
    public final File getDataFolder() { return dataFolder; }
    public final PluginLoader getPluginLoader() { return loader; }

    public Logger getLogger() {
        // A plain named logger here; Bukkit gives each plugin one PluginLogger that prefixes its
        // messages with the plugin name.
        return Logger.getLogger(getName());
    }

    public PluginCommand getCommand(String name) {
        // Only the given name is looked up; Bukkit lower-cases it and also tries it prefixed by
        // the lower-cased plugin name and a colon.
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            // Returns silently here; Bukkit logs a warning that the file already exists.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().severe("Could not save " + out.getName() + ": " + e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults == null) return;
        YamlConfiguration defaultConfig = new YamlConfiguration();
        try {
            defaultConfig.load(new InputStreamReader(defaults, StandardCharsets.UTF_8));
        } catch (IOException | InvalidConfigurationException e) {
            getLogger().severe("Could not read the embedded config.yml: " + e);
        }
        config.setDefaults(defaultConfig);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().severe("Could not save config to " + configFile + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }
}
