// Stand-in for the Bukkit API (not served here): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
    private final Options options = new Options();

    public class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    /**
     * This stub stores null defaults without a check, unlike Bukkit, which rejects null defaults
     * with an exception.
     */
    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    /** The values to write: with copyDefaults on, the defaults an own value does not replace. */
    protected java.util.Map<String, Object> valuesToSave() {
        return toMap(options.copyDefaults ? defaults : null);
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void save(String file) throws IOException {
        save(new File(file));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        try (BufferedReader in = new BufferedReader(reader)) {
            loadFromString(in.lines().collect(Collectors.joining("\n")));
        }
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    }
}
