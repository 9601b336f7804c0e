// Stand-in for the Bukkit API (not served here): the contents of a plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // A missing key becomes the text "null" here; Bukkit throws InvalidDescriptionException
        // for a missing name, version or main.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        Object declared = map.get("commands");
        if (declared instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet())
                commands.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Map
                        ? (Map<String, Object>) entry.getValue() : new LinkedHashMap<String, Object>());
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
