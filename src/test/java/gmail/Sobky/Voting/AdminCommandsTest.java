/*
 * Tests the plugin's admin commands (reload, addWorld, disableWorld and tab completion) by feeding
 * scripted lines to a PluginServer rooted in a temporary folder, then checking the output lines it
 * returns and the files it writes. Each test builds a fresh server through start(), where Alex
 * joins with "op" and Steve without it, so Steve fails permission checks unless a "perm" line
 * grants him a node. Settings are changed by editing the YAML files on disk, and the plugin reads
 * them back through reload.
 */
package gmail.Sobky.Voting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandsTest {
    @TempDir
    File folder;

    private PluginServer start() throws Exception {
        PluginServer server = new PluginServer(folder);
        server.run("join Alex op", "join Steve");
        return server;
    }

    /**
     * Loads, sets and saves the whole file. Setting null removes the key, which the addWorld test
     * uses to clear an existing alias.
     */
    private static void edit(File file, String path, Object value) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
    }

    @Test
    void reloadReadsTheEditedFiles() throws Exception {
        PluginServer server = start();
        edit(server.file("config.yml"), "countDown", 7);
        edit(server.file("language/EN.yml"), "success.vote", "&aCounted!");
        assertTrue(server.run("Alex: /voting reload").contains("[to Alex] [Voting] Config and language reloaded!"));
        // Starting a DAY vote shows the reloaded countDown of 7 and leaves a vote running, which
        // is why the later reload by Alex is refused.
        server.run("Alex: /voting DAY");
        assertEquals(7, Voting.getInstance().getCore().getCountDown());
        assertTrue(server.run("Steve: /voting reload").contains("[to Steve] [Voting] You do not have permission to do this!"));
        assertTrue(server.run("Alex: /voting reload").contains("[to Alex] [Voting] You cannot reload while a vote or a pause is running!"));
        // Steve gets only the vote-no node, so his vote succeeds and shows the edited success.vote
        // text.
        server.run("perm Steve Voting.Vote.No");
        assertTrue(server.run("Steve: /voting no").contains("[to Steve] [Voting] Counted!"));
    }

    @Test
    void addWorldStoresANewAlias() throws Exception {
        PluginServer server = start();
        // The alias is removed and then reloaded, so addWorld sees world_the_end as unset the
        // first time and as already set the second time.
        edit(server.file("language/EN.yml"), "aliases.worlds.world_the_end", null);
        server.run("Alex: /voting reload");
        List<String> out = server.run("Alex: /voting addWorld world_the_end End");
        assertTrue(out.contains("[to Alex] [Voting] World world_the_end now has the alias End!"), out.toString());
        assertEquals("End", YamlConfiguration.loadConfiguration(server.file("language/EN.yml")).getString("aliases.worlds.world_the_end"));
        assertTrue(server.run("Alex: /voting addWorld world_the_end Other").contains("[to Alex] [Voting] World world_the_end is already set!"));
        assertTrue(server.run("Alex: /voting addWorld moon Moon").contains("[to Alex] [Voting] World moon does not exist!"));
        assertTrue(server.run("Steve: /voting addWorld world_nether Hell").contains("[to Steve] [Voting] You do not have permission to do this!"));
    }

    @Test
    void disableWorldRefusesVotesThere() throws Exception {
        PluginServer server = start();
        assertTrue(server.run("Alex: /voting disableWorld world").contains("[to Alex] [Voting] Voting is now disabled in world world!"));
        // Reads the raw text, so the check also fixes the YAML layout of the saved list, not just
        // its contents.
        assertTrue(new String(Files.readAllBytes(server.file("config.yml").toPath()), StandardCharsets.UTF_8).contains("disabledWorlds:\n- world\n"));
        assertTrue(server.run("Alex: /voting disableWorld world").contains("[to Alex] [Voting] World world is already set!"));
        assertTrue(server.run("Alex: /voting DAY").contains("[to Alex] [Voting] Voting is disabled in this world!"));
        assertEquals(Collections.singletonList("world"), Voting.getInstance().getConfig().getStringList("disabledWorlds"));
    }

    @Test
    void tabCompletionOffersWhatTheSenderMayStart() throws Exception {
        PluginServer server = start();
        server.run("perm Steve Voting.State.DAY", "perm Steve Voting.State.RAIN");
        // Only names matching the typed prefix are offered. Steve holds just the DAY and RAIN
        // nodes, so he sees those two and gets no CUSTOM entries.
        assertEquals("[tab] STORM SUN", server.run("tab Alex /voting s").get(0));
        assertEquals("[tab] DAY RAIN", server.run("tab Steve /voting ").get(0));
        assertEquals("[tab] PvP", server.run("tab Alex /voting CUSTOM p").get(0));
        assertEquals("[tab]", server.run("tab Steve /voting CUSTOM ").get(0));
    }
}
