/*
 * Checks the chest menu that /voting opens with no arguments. It covers the items in the menu's
 * slots, the head in slot 4 that follows waiting, running and pause, and the clicks on its
 * buttons. start sets a 2-second pause, gives Steve the GUI and yes-vote permissions, and joins
 * Alex as op. start stores the server in the field and also returns it, so a test can chain run on
 * the result.
 */
package gmail.Sobky.Voting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiTest {
    @TempDir
    File folder;

    private PluginServer server;

    private PluginServer start() throws Exception {
        server = new PluginServer(folder, "pauseAfterVoting", 2);
        server.run("join Alex op", "join Steve", "perm Steve Voting.GUI", "perm Steve Voting.Vote.Yes");
        return server;
    }

    @Test
    void theGuiShowsItsItemsAndIsRefusedWithoutPermission() throws Exception {
        start().run("join Pete");
        List<String> out = server.run("Steve: /voting");
        assertEquals("[inventory Steve] Voting", out.get(0));
        assertTrue(out.contains("4: Waiting | No vote is running."), out.toString());
        assertTrue(out.contains("47: AGREE | Vote yes"), out.toString());
        assertTrue(out.contains("51: DISAGREE | Vote no"), out.toString());
        assertTrue(out.contains("20: Day | Vote to make it day"), out.toString());
        assertTrue(out.contains("24: Storm | Vote for a thunderstorm"), out.toString());
        assertTrue(out.contains("49: Information | Pick a state to start a vote, / or vote yes or no on the running one."), out.toString());
        // matches must cover the whole line, so this counts lines made only of a slot number from
        // 36 to 44 and a colon. The whole row of nine slots prints with no text.
        assertEquals(9, out.stream().filter(line -> line.matches("(3[6-9]|4[0-4]):")).count(), out.toString());
        // Pete has neither permission, so opening the menu is refused before any inventory line.
        assertEquals("[to Pete] [Voting] You do not have permission to do this!", server.run("Pete: /voting").get(0));
    }

    @Test
    void theHeadFollowsTheVoteUntilTheGuiCloses() throws Exception {
        start().run("Steve: /voting", "Alex: /voting DAY");
        // One second after the start the head shows the running vote, with 30s still left.
        assertTrue(server.run("wait 1").contains("4: Vote running | State: Day / World: Overworld / Time left: 30s"));
        server.run("Steve: /voting yes");
        // Alex's start counts as his yes, so Steve's yes means every online player has voted. The
        // vote ends, and a second later the head shows the 2s pause.
        assertTrue(server.run("wait 1").contains("4: Pause | Next vote in 2s"));
        // Three seconds covers the 2s pause, so the head is back to waiting.
        assertTrue(server.run("wait 3").contains("4: Waiting | No vote is running."));
        server.run("close Steve");
        // Closing the inventory removes Steve's menu from the plugin. The head updates for the
        // later NIGHT vote therefore reach no one, and no slot-4 line is printed.
        assertNull(Voting.getInstance().getVotingGUI((org.bukkit.entity.Player) Bukkit.getPlayer("Steve")));
        assertFalse(server.run("Alex: /voting NIGHT", "wait 1").stream().anyMatch(line -> line.startsWith("4: ")));
    }

    @Test
    void theButtonsVoteAndStartVotes() throws Exception {
        start().run("Steve: /voting");
        // Slot 47 is the yes button; with no vote running it gives the same refusal as the
        // command.
        assertTrue(server.run("click Steve 47").contains("[to Steve] [Voting] No vote is running!"));
        // Slot 20 starts a day vote, which needs a permission Steve lacks.
        assertTrue(server.run("click Steve 20").contains("[to Steve] [Voting] You do not have permission to start this vote!"));
        // Alex, as op, opens his own menu and clicks slot 23, which starts the Rain vote named in
        // the result below.
        server.run("Alex: /voting", "click Alex 23");
        // Steve's yes completes the voters, so the vote ends within the next second.
        assertTrue(server.run("click Steve 47").contains("[to Steve] [Voting] Your vote has been counted!"));
        List<String> out = server.run("wait 1");
        assertTrue(out.contains("[to Steve] [Voting] The vote for Rain in Overworld succeeded!"), out.toString());
        // Slot 21 is also a start button, so during the 2s pause its start is refused.
        assertTrue(server.run("click Alex 21").contains("[to Alex] [Voting] Please wait, the next vote can start after the pause!"));
    }

    @Test
    void clicksOutsideTheButtonsDoNothing() throws Exception {
        start().run("Alex: /voting");
        // Slot 4 (the head), slot 49 (the information item) and slot 40 (the blank row) print
        // nothing, and no vote starts.
        assertTrue(server.run("click Alex 4", "click Alex 49", "click Alex 40").isEmpty());
        assertNull(Voting.getInstance().getCore());
    }
}
