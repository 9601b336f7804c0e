/*
 * Checks what happens when the plugin is enabled. It writes its files and registers the command on
 * a normal start. An economy type other than the known ones disables it, as does a server package
 * of an unsupported version. The console cannot use the command, and the action bar is sent
 * through the classes of a v1_10_R1 server.
 */
package gmail.Sobky.Voting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gmail.Sobky.Voting.ActionBar.ActionBar_1_10_R1;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    File folder;

    @Test
    void enablingWritesTheFilesAndRegistersTheCommand() throws Exception {
        // With no settings, PluginServer writes no config.yml, so the plugin starts from its
        // bundled one.
        PluginServer server = new PluginServer(folder);
        List<String> out = server.run("join Alex op", "Alex: /voting yes");
        assertTrue(out.contains("[console] [Voting] Plugin enabled!"), out.toString());
        // The plugin writes config.yml, language/EN.yml and signs.yml under plugins/Voting.
        assertTrue(server.file("config.yml").isFile());
        assertTrue(server.file("language/EN.yml").isFile());
        assertTrue(server.file("signs.yml").isFile());
        assertTrue(out.contains("[to Alex] [Voting] No vote is running!"), out.toString());
    }

    @Test
    void anUnknownEconomyDisablesThePlugin() throws Exception {
        // GOLD is neither VAULT nor POINTS, the economy types used in EconomyTest.
        PluginServer server = new PluginServer(folder, "economy.enable", true, "economy.type", "GOLD");
        List<String> out = server.run("join Alex op", "Alex: /voting DAY");
        assertTrue(out.contains("[console] [Voting] Disabling plugin!"), out.toString());
        assertFalse(out.contains("[console] [Voting] Plugin enabled!"));
        // The plugin stays registered under its name but is no longer enabled.
        assertFalse(server.server.getPluginManager().getPlugin("Voting").isEnabled());
    }

    @Test
    void anUnsupportedServerVersionDisablesThePlugin() throws Exception {
        PluginServer server = new PluginServer(org.bukkit.craftbukkit.v1_8_R3.CraftServer::new, folder);
        // run with no lines only collects what was printed while enabling.
        List<String> out = server.run();
        assertTrue(out.contains("[console] [Voting] Unsupported Minecraft version!"), out.toString());
        assertFalse(server.server.getPluginManager().getPlugin("Voting").isEnabled());
    }

    @Test
    void theConsoleIsRefused() throws Exception {
        List<String> out = new PluginServer(folder).run("console: /voting DAY");
        assertEquals("[console] [Voting] This command is for players only!", out.get(out.size() - 1));
    }

    @Test
    void theActionBarIsSentWithTheClassesOfTheServerVersion() throws Exception {
        PluginServer server = new PluginServer(org.bukkit.craftbukkit.v1_10_R1.CraftServer::new, folder);
        List<String> out = server.run("join Alex op", "join Steve", "Alex: /voting DAY", "wait 1");
        // Steve sees ten bars with the colour codes removed, sent as an action-bar packet.
        assertTrue(out.contains("[actionbar Steve] ||||||||||"), out.toString());
        // The plugin chose the action bar class named after the server's version package.
        assertTrue(Voting.getInstance().getActionBar() instanceof ActionBar_1_10_R1);
    }
}
