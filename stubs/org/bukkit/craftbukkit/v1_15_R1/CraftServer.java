// Stand-in for the Minecraft server (not served here): it runs as a v1_15_R1 server, loads the
// plugin from its plugin.yml, and reads players' actions from standard input, one per line:
//   join <player> [<world>] [op]      perm <player> <permission>      quit <player>
//   <player>: /<command line>         console: /<command line>        tab <player> /<command line>
//   click <player> <slot>             close <player>
//   sign <player> <x> <y> <z> <l1>|<l2>|<l3>|<l4>    rightclick <player> <x> <y> <z>
//   break <player> <x> <y> <z>        money <player> <amount>         wait <seconds>      stop
// It prints what players see and what changes in the worlds.
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.Vault;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_15_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_15_R1.boss.CraftBossBar;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<CraftBossBar> bossBars = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Vault vault = new Vault();
    private final PlayerPoints playerPoints = new PlayerPoints();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { print("[console] " + ChatColor.stripColor(message)); }
        public boolean hasPermission(String name) { return true; }
        public String getName() { return "CONSOLE"; }
    };

    /** Starts a server whose files lie in folder, and prints to out. */
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                print(record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(out);
            }
            public void flush() { }
            public void close() { }
        });
        Bukkit.setServer(this);
        for (String name : Arrays.asList("world", "world_nether", "world_the_end"))
            worlds.put(name, new CraftWorld(this, name));
        enable(vault, new PluginDescriptionFile("Vault", "1.7", Vault.class.getName()));
        enable(playerPoints, new PluginDescriptionFile("PlayerPoints", "2.1", PlayerPoints.class.getName()));
    }

    /** Loads the plugin that the plugin.yml on the class path names, and enables it. */
    public Plugin loadPlugin() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("no plugin.yml on the class path");
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            Object usage = entry.getValue().get("usage");
            commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(), usage == null ? null : String.valueOf(usage), plugin));
        }
        enable(plugin, description);
        return plugin;
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(plugin);
    }

    public void print(String line) {
        out.println(line.replaceAll("\\s+$", ""));
        out.flush();
    }

    /** Carries out one input line; false when the server is to stop. */
    public boolean handle(String input) {
        String line = input.replaceAll("^\\s+|[\\r\\n]+$", "");
        if (line.trim().isEmpty() || line.startsWith("#")) return true;
        try {
            if (line.trim().equals("stop")) return false;
            int colon = line.indexOf(": /");
            if (colon > 0 && !line.substring(0, colon).contains(" ")) {
                String name = line.substring(0, colon);
                CommandSender sender = name.equals("console") ? console : player(name);
                if (sender != null) runCommand(sender, line.substring(colon + 3));
                return true;
            }
            String[] words = line.split(" ");
            switch (words[0]) {
                case "join": join(words); break;
                case "perm": withPlayer(words[1], player -> player.addPermission(words[2])); break;
                case "quit": withPlayer(words[1], this::quit); break;
                case "tab": withPlayer(words[1], player -> tab(player, line.substring(line.indexOf('/') + 1))); break;
                case "click": withPlayer(words[1], player -> click(player, Integer.parseInt(words[2]))); break;
                case "close": withPlayer(words[1], CraftPlayer::closeInventory); break;
                case "sign": withPlayer(words[1], player -> sign(player, block(player, words), line.split(" ", 6)[5].split("\\|", -1))); break;
                case "rightclick": withPlayer(words[1], player -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(player, words)))); break;
                case "break": withPlayer(words[1], player -> breakBlock(player, block(player, words))); break;
                case "money": withPlayer(words[1], player -> money(player, Double.parseDouble(words[2]))); break;
                case "wait": waitSeconds(Double.parseDouble(words[1])); break;
                default: System.err.println("Unknown input: " + line);
            }
        } catch (RuntimeException e) {
            System.err.println("Could not carry out '" + line + "': " + e);
        } finally {
            printBossBars();
        }
        return true;
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        if (player == null) System.err.println("No player online named " + name);
        return player;
    }

    private void withPlayer(String name, java.util.function.Consumer<CraftPlayer> action) {
        CraftPlayer player = player(name);
        if (player != null) action.accept(player);
    }

    private CraftBlock block(CraftPlayer player, String[] words) {
        return ((CraftWorld) player.getWorld()).getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    private void join(String[] words) {
        World world = worlds.get("world");
        boolean op = false;
        for (int i = 2; i < words.length; i++) {
            if (words[i].equals("op")) op = true;
            else if (worlds.containsKey(words[i])) world = worlds.get(words[i]);
            else throw new IllegalArgumentException("no world named " + words[i]);
        }
        String version = getClass().getPackage().getName().split("\\.")[3];
        CraftPlayer player;
        try {
            Constructor<?> constructor = Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer")
                    .getConstructor(CraftServer.class, String.class, World.class, boolean.class);
            player = (CraftPlayer) constructor.newInstance(this, words[1], world, op);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        players.put(words[1].toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void quit(CraftPlayer player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }

    private void runCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            if (sender instanceof Player) sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        if (!command.getPlugin().isEnabled()) {
            sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + command.getPlugin().getName() + " - plugin is disabled.");
            return;
        }
        try {
            // Runs of spaces count as one separator here, and the line is trimmed first. The real
            // server splits on each single space, so "/cmd a  b" gives the arguments a, "" and b
            // there but only a and b here.
            String[] parts = commandLine.trim().split(" +");
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            if (!command.getExecutor().onCommand(sender, command, words[0], args))
                for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) sender.sendMessage(usage);
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    private void tab(CraftPlayer player, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || words.length < 2) return;
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> completions = command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(player, command, words[0], args);
        if (completions == null) {
            completions = new ArrayList<>();
            for (CraftPlayer online : players.values())
                if (online.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) completions.add(online.getName());
        }
        print("[tab] " + String.join(" ", completions));
    }

    private void click(CraftPlayer player, int slot) {
        if (player.getOpenInventory() != null) pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), slot));
    }

    private void sign(CraftPlayer player, CraftBlock block, String[] lines) {
        block.setType(Material.OAK_SIGN);
        SignChangeEvent event = new SignChangeEvent(block, player, Arrays.copyOf(lines, 4));
        for (int i = 0; i < 4; i++) if (event.getLine(i) == null) event.setLine(i, "");
        pluginManager.callEvent(event);
        if (event.isCancelled() || !block.isSign()) return;
        org.bukkit.block.Sign state = (org.bukkit.block.Sign) block.getState();
        for (int i = 0; i < 4; i++) state.setLine(i, event.getLine(i));
        state.update();
    }

    private void breakBlock(CraftPlayer player, CraftBlock block) {
        if (block.getType() == Material.AIR) return;
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) block.breakNaturally();
    }

    private void money(CraftPlayer player, double amount) {
        vault.getEconomy().setBalance(player, amount);
        playerPoints.getAPI().set(player.getUniqueId(), (int) amount);
        print("[economy] " + player.getName() + " " + amount);
    }

    /** Lets that much server time pass, 20 ticks a second. */
    public void waitSeconds(double seconds) {
        for (long tick = 0; tick < Math.round(seconds * 20); tick++) {
            scheduler.tick();
            printBossBars();
        }
    }

    private void printBossBars() {
        for (CraftBossBar bar : bossBars) {
            String change = bar.takeChange();
            if (change != null) print(change);
        }
    }

    /** Disables every plugin. */
    public void stop() {
        pluginManager.disablePlugins();
    }

    public Logger getLogger() { return logger; }
    /**
     * This returns a copy of the online players taken at the time of the call, whereas the real
     * server returns an unmodifiable live view.
     */
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public World getWorld(String name) { return worlds.get(name); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }

    /**
     * Only an exact name, ignoring case, is found here. The real server falls back to an online
     * player whose name starts with the given text, choosing the one closest in length.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /**
     * Only the main command names from the plugin.yml that loadPlugin read are found. Unlike the
     * real server, an alias or the plugin-prefixed form such as "plugin:name" gives null.
     */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * This always returns true, even for an unknown command, whereas the real server returns false
     * when no command matches. A console command is also echoed to the output before it runs.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (sender == console) print("[console] /" + commandLine);
        runCommand(sender, commandLine);
        return true;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(this, owner, size, title);
    }

    /**
     * The flags are ignored here, whereas the real server applies them to the new bar.
     */
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        CraftBossBar bar = new CraftBossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"), System.out);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
        }
        server.stop();
    }
}
