package gmail.Sobky.Voting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignsTest {
    @TempDir
    File folder;

    private PluginServer start() throws Exception {
        PluginServer server = new PluginServer(folder, "countDown", 2, "pauseAfterVoting", 2);
        server.run("join Alex op", "join Steve");
        return server;
    }

    @Test
    void aSignStartsItsVoteAndShowsItsCourse() throws Exception {
        PluginServer server = start();
        List<String> out = server.run("sign Alex 3 64 7 *VOTING*|rain||");
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Waiting | Click to vote"), out.toString());
        assertTrue(out.contains("[to Alex] [Voting] Voting sign created!"), out.toString());
        assertTrue(YamlConfiguration.loadConfiguration(server.file("signs.yml")).contains("74.World"));
        out = server.run("rightclick Alex 3 64 7", "wait 4");
        assertTrue(out.contains("[to Steve] [Voting] Alex started a vote for Rain in Overworld!"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Running | 2s left"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Running | 1s left"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Pause | Finished"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Pause | 2s"), out.toString());
        out = server.run("wait 2");
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Waiting | Click to vote"), out.toString());
    }

    @Test
    void signCreationIsRefusedForWrongStatesOrWithoutPermission() throws Exception {
        PluginServer server = start();
        List<String> out = server.run("sign Steve 1 64 1 *VOTING*|DAY||");
        assertTrue(out.contains("[to Steve] [Voting] You do not have permission to use voting signs!"), out.toString());
        assertTrue(out.contains("[block 1 64 1] broken"), out.toString());
        assertTrue(server.run("sign Alex 1 64 2 *VOTING*|CUSTOM||").contains("[block 1 64 2] broken"));
        assertTrue(server.run("sign Alex 1 64 3 *VOTING*|NOON||").contains("[block 1 64 3] broken"));
        assertEquals("[sign 1 64 4] *voting* | DAY |  |", server.run("sign Alex 1 64 4 *voting*|DAY||").get(0));
        assertTrue(YamlConfiguration.loadConfiguration(server.file("signs.yml")).getKeys(false).isEmpty());
    }

    @Test
    void aSignKeepsItsChecksAndIsBrokenOnlyWithPermission() throws Exception {
        PluginServer server = start();
        server.run("sign Alex 2 64 2 *VOTING*|NIGHT||");
        assertTrue(server.run("rightclick Steve 2 64 2").contains("[to Steve] [Voting] You do not have permission to use voting signs!"));
        List<String> out = server.run("break Steve 2 64 2");
        assertTrue(out.contains("[to Steve] [Voting] You do not have permission to use voting signs!"), out.toString());
        assertFalse(out.contains("[block 2 64 2] broken"));
        server.run("Alex: /voting DAY", "wait 3");
        assertTrue(server.run("rightclick Alex 2 64 2").contains("[to Alex] [Voting] Please wait, the next vote can start after the pause!"));
        out = server.run("break Alex 2 64 2");
        assertTrue(out.contains("[to Alex] [Voting] Voting sign removed!"), out.toString());
        assertTrue(out.contains("[block 2 64 2] broken"), out.toString());
        assertFalse(YamlConfiguration.loadConfiguration(server.file("signs.yml")).contains("6"));
    }
}
