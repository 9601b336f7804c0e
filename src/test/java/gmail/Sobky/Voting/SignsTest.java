/*
 * Checks voting signs. A sign whose first line is *VOTING* and whose second names a state is
 * stored in signs.yml. It shows waiting, running, pause and the time left, and a right-click
 * starts its vote. Only a player with permission can create, use or break one. start sets a 2s
 * countdown and a 2s pause, with Alex as op and Steve without any permission.
 */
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
        YamlConfiguration stored = new YamlConfiguration();
        // Keys take the form world_X_Y_Z, the same form as the world_3_64_7 key saved below. Here
        // the world name is one the server does not have.
        for (String key : new String[] {"World", "X", "Y", "Z"}) stored.set("gone_1_64_1." + key, key.equals("World") ? "gone" : 1);
        stored.save(new File(folder, "plugins/Voting/signs.yml"));
        PluginServer server = start();
        // The state line is read regardless of case: 'rain' is shown as RAIN.
        List<String> out = server.run("sign Alex 3 64 7 *VOTING*|rain||", "sign Alex 7 64 3 *VOTING*|DAY||");
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Waiting | Click to vote"), out.toString());
        assertTrue(out.contains("[to Alex] [Voting] Voting sign created!"), out.toString());
        assertTrue(YamlConfiguration.loadConfiguration(server.file("signs.yml")).contains("world_3_64_7.World"));
        // The right-click starts the rain vote. Over four seconds the sign shows 2s and then 1s
        // left, Finished, and then the 2s pause. The DAY sign also shows the running vote, so
        // every sign follows the one vote, whatever its state.
        out = server.run("rightclick Alex 3 64 7", "wait 4");
        assertTrue(out.contains("[to Steve] [Voting] Alex started a vote for Rain in Overworld!"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Running | 2s left"), out.toString());
        assertTrue(out.contains("[sign 7 64 3] [Voting] | DAY | Running | 2s left"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Running | 1s left"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Pause | Finished"), out.toString());
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Pause | 2s"), out.toString());
        // Once the 2s pause is over, the sign offers a new vote again.
        out = server.run("wait 2");
        assertTrue(out.contains("[sign 3 64 7] [Voting] | RAIN | Waiting | Click to vote"), out.toString());
        // The sign in the unknown world is still stored after the saves made since the start, so
        // it is not dropped.
        assertTrue(YamlConfiguration.loadConfiguration(server.file("signs.yml")).contains("gone_1_64_1"));
    }

    @Test
    void signCreationIsRefusedForWrongStatesOrWithoutPermission() throws Exception {
        PluginServer server = start();
        // Steve lacks the sign permission, so the sign is refused and its block broken.
        List<String> out = server.run("sign Steve 1 64 1 *VOTING*|DAY||");
        assertTrue(out.contains("[to Steve] [Voting] You do not have permission to use voting signs!"), out.toString());
        assertTrue(out.contains("[block 1 64 1] broken"), out.toString());
        // CUSTOM is refused on a sign, and so is NOON, which is not a state.
        assertTrue(server.run("sign Alex 1 64 2 *VOTING*|CUSTOM||").contains("[block 1 64 2] broken"));
        assertTrue(server.run("sign Alex 1 64 3 *VOTING*|NOON||").contains("[block 1 64 3] broken"));
        // Unlike the state line, the header is matched case by case. A lower-case *voting* sign
        // keeps its text as written and is neither refused nor stored.
        assertEquals("[sign 1 64 4] *voting* | DAY |  |", server.run("sign Alex 1 64 4 *voting*|DAY||").get(0));
        // None of the four attempts above left an entry.
        assertTrue(YamlConfiguration.loadConfiguration(server.file("signs.yml")).getKeys(false).isEmpty());
    }

    @Test
    void aSignKeepsItsChecksAndIsBrokenOnlyWithPermission() throws Exception {
        PluginServer server = start();
        server.run("sign Alex 2 64 2 *VOTING*|NIGHT||", "sign Alex 4 64 0 *VOTING*|NIGHT||");
        assertTrue(server.run("rightclick Steve 2 64 2").contains("[to Steve] [Voting] You do not have permission to use voting signs!"));
        // Breaking without permission is refused and the block stays, so the break is cancelled.
        List<String> out = server.run("break Steve 2 64 2");
        assertTrue(out.contains("[to Steve] [Voting] You do not have permission to use voting signs!"), out.toString());
        assertFalse(out.contains("[block 2 64 2] broken"));
        // Three seconds after the day vote starts, the 2s countdown is over and the pause runs, so
        // the sign's start is refused like the command.
        server.run("Alex: /voting DAY", "wait 3");
        assertTrue(server.run("rightclick Alex 2 64 2").contains("[to Alex] [Voting] Please wait, the next vote can start after the pause!"));
        // With permission the sign is removed, and only its own key goes from signs.yml.
        out = server.run("break Alex 2 64 2");
        assertTrue(out.contains("[to Alex] [Voting] Voting sign removed!"), out.toString());
        assertTrue(out.contains("[block 2 64 2] broken"), out.toString());
        assertFalse(YamlConfiguration.loadConfiguration(server.file("signs.yml")).contains("world_2_64_2"));
        assertTrue(YamlConfiguration.loadConfiguration(server.file("signs.yml")).contains("world_4_64_0"));
    }
}
