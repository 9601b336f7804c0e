package gmail.Sobky.Voting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;

/**
 * Starts the plugin in the server stand-in as the server does (plugin.yml, then onEnable), feeds
 * it input lines and gives back what it printed.
 */
class PluginServer {
    final File folder;
    final CraftServer server;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int read;

    /** settings: config.yml paths and values, written over the bundled config before the start. */
    PluginServer(File folder, Object... settings) throws Exception {
        this(CraftServer::new, folder, settings);
    }

    PluginServer(BiFunction<File, PrintStream, CraftServer> serverOfVersion, File folder, Object... settings) throws Exception {
        this.folder = folder;
        if (settings.length > 0) {
            YamlConfiguration config = new YamlConfiguration();
            config.load(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8));
            for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
            config.save(file("config.yml"));
        }
        server = serverOfVersion.apply(folder, new PrintStream(bytes, true, "UTF-8"));
        server.loadPlugin();
    }

    File file(String name) {
        return new File(folder, "plugins/Voting/" + name);
    }

    /** Carries out the lines and gives what was printed since the last call. */
    List<String> run(String... lines) {
        for (String line : lines) server.handle(line);
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        List<String> printed = new ArrayList<>(Arrays.asList(text.substring(read).split("\n")));
        read = text.length();
        printed.removeIf(String::isEmpty);
        return printed;
    }
}
