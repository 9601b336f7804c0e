// Stand-in for the Bukkit API (not served here): YAML files through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        Map<String, Object> values = valuesToSave();
        return values.isEmpty() ? "" : yaml().dump(values);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML", e);
        }
        map.clear();
        if (loaded instanceof Map) fromMap((Map<?, ?>) loaded);
        else if (loaded != null) throw new InvalidConfigurationException("Top level is not a map", null);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // Prints the trace to standard error, where Bukkit logs a severe message through the
            // server logger.
            e.printStackTrace();
        }
        return config;
    }
}
