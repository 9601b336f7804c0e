/*
 * Checks the rules of a vote from start to end. It covers how state votes change the world, when a
 * vote ends and how a tie fails, the commands run for voters, the boss bar and action bar, the
 * refusals, custom polls and the pause. serverWith writes the given settings and joins Alex as op.
 * Through starting, it also joins Steve and Bob with both vote permissions. The starter's start
 * counts as his yes, as the counts of 3 yes and 2 yes below show.
 */
package gmail.Sobky.Voting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gmail.Sobky.Voting.Core.Core_Data;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class VoteTest {
    @TempDir
    File folder;

    /**
     * Turns each name into three lines: the join, then the yes and the no permission.
     */
    private static List<String> starting(String... names) {
        return Arrays.stream(names).flatMap(name -> Arrays.asList("join " + name, "perm " + name + " Voting.Vote.Yes",
                "perm " + name + " Voting.Vote.No").stream()).collect(Collectors.toList());
    }

    private PluginServer serverWith(Object... settings) throws Exception {
        PluginServer server = new PluginServer(folder, settings);
        server.run("join Alex op");
        // Alex joins first, then Steve and then Bob, which is the order the boss bar lists its
        // viewers in.
        server.run(starting("Steve", "Bob").toArray(new String[0]));
        return server;
    }

    @ParameterizedTest
    @CsvSource({"DAY,0,false,false", "NIGHT,13001,false,false", "SUN,6000,false,false", "RAIN,6000,true,false", "STORM,6000,true,true"})
    void aSuccessfulStateVoteChangesTheWorld(String state, long time, boolean storm, boolean thunder) throws Exception {
        PluginServer server = serverWith();
        World world = Bukkit.getWorld("world");
        world.setTime(6000);
        world.setStorm(state.equals("SUN"));
        world.setThundering(state.equals("SUN"));
        List<String> out = server.run("Alex: /voting " + state, "Steve: /voting yes", "Bob: /voting yes", "wait 1");
        // Messages name the state as its constant with only the first letter upper-case: DAY gives
        // Day.
        assertTrue(out.contains("[to Steve] [Voting] Alex started a vote for " + state.charAt(0) + state.substring(1).toLowerCase() + " in Overworld!"), out.toString());
        assertTrue(out.contains("[to Steve] » AGREE {click: /voting yes}"), out.toString());
        assertTrue(out.stream().anyMatch(line -> line.matches("\\[to Bob\\] \\[Voting\\] The vote for .* in Overworld succeeded!")), out.toString());
        // Alex's start plus the yes votes of Steve and Bob make 3 yes. Only Alex is sent the
        // counts; Steve is not.
        assertTrue(out.contains("[to Alex] [Voting] Votes: 3 yes, 0 no"), out.toString());
        assertFalse(out.contains("[to Steve] [Voting] Votes: 3 yes, 0 no"));
        assertEquals(time, world.getTime());
        assertEquals(storm, world.hasStorm());
        assertEquals(thunder, world.isThundering());
    }

    @Test
    void aTieFailsAndLeavesTheWorld() throws Exception {
        PluginServer server = serverWith();
        Bukkit.getWorld("world").setTime(6000);
        // Steve's no against Alex's yes is a 1 to 1 tie. Bob has left, so every online player has
        // voted. The vote ends and fails, and the time stays at 6000.
        List<String> out = server.run("Alex: /voting NIGHT", "Steve: /voting no", "quit Bob", "wait 1");
        assertTrue(out.contains("[to Steve] [Voting] The vote for Night in Overworld failed!"), out.toString());
        assertEquals(6000, Bukkit.getWorld("world").getTime());
    }

    @Test
    void theVoteEndsOnceEveryoneOnlineVotedOrTimeRunsOut() throws Exception {
        PluginServer server = serverWith("countDown", 5);
        // Two of the three players have voted, so after 3 of the 5 seconds the vote is still
        // running.
        server.run("Alex: /voting DAY", "Steve: /voting yes", "wait 3");
        assertTrue(Voting.getInstance().getCore() != null);
        // Bob's vote completes the voters, so the vote ends within a second, and 2 yes to 1 no
        // succeeds.
        List<String> out = server.run("Bob: /voting no", "wait 1");
        assertTrue(out.contains("[to Bob] [Voting] The vote for Day in Overworld succeeded!"), out.toString());
        // wait 12 lets the pause pass. In the NIGHT vote only Alex's yes is in, so it must run on
        // its time. It has not ended after five seconds and has succeeded by the sixth.
        out = server.run("wait 12", "Alex: /voting NIGHT", "wait 5");
        assertFalse(out.stream().anyMatch(line -> line.contains("Night in Overworld succeeded")), out.toString());
        out = server.run("wait 1");
        assertTrue(out.contains("[to Steve] [Voting] The vote for Night in Overworld succeeded!"), out.toString());
    }

    @Test
    void resultCommandsRunAsTheConsoleForTheirVoters() throws Exception {
        PluginServer server = serverWith();
        List<String> out = server.run("Alex: /voting DAY", "Steve: /voting yes", "Bob: /voting no", "wait 1");
        // The day vote's command runs as the console once for each yes voter, Alex and Steve. Bob
        // voted no and gets none.
        assertTrue(out.contains("[console] /give Alex diamond 1"), out.toString());
        assertTrue(out.contains("[console] /give Steve diamond 1"), out.toString());
        assertFalse(out.contains("[console] /give Bob diamond 1"));
    }

    @Test
    void theBossBarShowsOnlyWithinTheWarnIntervals() throws Exception {
        // The interval 28:26 shows the bar only while the time left is between 28 and 26 seconds.
        PluginServer server = serverWith("warnIntervals", Arrays.asList("28:26"));
        List<String> bars = server.run("Alex: /voting DAY", "wait 10").stream()
                .filter(line -> line.startsWith("[bossbar]")).collect(Collectors.toList());
        // Progress is the time left out of 30: 28/30 gives 0.93, 27/30 gives 0.90 and 26/30 gives
        // 0.87. At 25s the bar is sent once more with no viewers, which hides it.
        assertEquals(Arrays.asList(
                "[bossbar] Vote for Day in Overworld: 28s left (0.93) seen by Alex, Steve, Bob",
                "[bossbar] Vote for Day in Overworld: 27s left (0.90) seen by Alex, Steve, Bob",
                "[bossbar] Vote for Day in Overworld: 26s left (0.87) seen by Alex, Steve, Bob",
                "[bossbar] Vote for Day in Overworld: 25s left (0.83) seen by"), bars);
    }

    @Test
    void theBossBarAudienceFollowsJoinsAndQuits() throws Exception {
        PluginServer server = serverWith();
        server.run("Alex: /voting DAY", "wait 1");
        // A join during the vote adds the player to the viewers at once, and a quit removes them,
        // with the time still at 30s.
        assertTrue(server.run("join Carl").contains("[bossbar] Vote for Day in Overworld: 30s left (1.00) seen by Alex, Steve, Bob, Carl"));
        assertTrue(server.run("quit Steve").contains("[bossbar] Vote for Day in Overworld: 30s left (1.00) seen by Alex, Bob, Carl"));
    }

    @Test
    void theActionBarShowsTheShareOfYesVotes() throws Exception {
        PluginServer server = serverWith();
        server.run("join Carl", "Alex: /voting DAY", "Steve: /voting yes", "Bob: /voting no");
        // Alex and Steve voted yes and Bob no, while Carl did not vote. That is 2 yes of 3 votes,
        // 6.67 of 10, shown as 6 green and 4 red bars after the &a and &c colour codes.
        assertEquals("&a||||||&c||||", ((Core_Data) Voting.getInstance().getCore()).getPercentage());
        // Carl, who did not vote, still receives the bars, with the colour codes removed.
        assertTrue(server.run("wait 1").contains("[actionbar Carl] ||||||||||"));
    }

    @Test
    void votesAreRefusedWhereTheRulesSaySo() throws Exception {
        PluginServer server = serverWith();
        // Nora is in world_nether with only the yes permission; Pete has no permission.
        server.run("join Nora world_nether", "perm Nora Voting.Vote.Yes", "join Pete");
        assertTrue(server.run("Steve: /voting yes").contains("[to Steve] [Voting] No vote is running!"));
        server.run("Alex: /voting DAY");
        // Starting the vote already counted as Alex's vote, so his no is a repeat.
        assertTrue(server.run("Alex: /voting no").contains("[to Alex] [Voting] You have already voted!"));
        assertTrue(server.run("Nora: /voting yes").contains("[to Nora] [Voting] You can only vote in the world of the vote!"));
        assertTrue(server.run("Pete: /voting yes").contains("[to Pete] [Voting] You do not have permission to vote!"));
        assertTrue(server.run("Steve: /voting no").contains("[to Steve] [Voting] Your vote has been counted!"));
        assertTrue(server.run("Bob: /voting DAY").contains("[to Bob] [Voting] A vote is already running!"));
        // Only Steve's no was counted; none of the refused attempts changed the counts.
        assertEquals(1, ((Core_Data) Voting.getInstance().getCore()).getDisAgreeCount());
    }

    @Test
    void aStartIsRefusedWithoutItsPermissionOrEnoughPlayers() throws Exception {
        // Alex, Steve and Bob make three players online, one short of the four needed.
        PluginServer server = serverWith("playersToStart", 4);
        assertTrue(server.run("Alex: /voting DAY").contains("[to Alex] [Voting] There are not enough players online to start a vote!"));
        server.run("join Carl");
        // Carl makes four players, so Steve is refused only for lacking the start permission.
        assertTrue(server.run("Steve: /voting DAY").contains("[to Steve] [Voting] You do not have permission to start this vote!"));
        // An extra word after a state is wrong usage.
        assertTrue(server.run("Alex: /voting DAY extra").contains("[to Alex] [Voting] Wrong usage! Use /voting [DAY|NIGHT|SUN|RAIN|STORM|CUSTOM <name>|yes|no]"));
        // None of these attempts started a vote.
        assertEquals(null, Voting.getInstance().getCore());
    }

    @Test
    void aCustomPollRunsItsOwnTextsAndCommands() throws Exception {
        PluginServer server = serverWith();
        // Alex's explicit yes repeats the yes his start gave, so the count is Alex and Steve yes
        // against Bob no: 2 to 1.
        List<String> out = server.run("Alex: /voting CUSTOM PvP", "Alex: /voting yes", "Steve: /voting yes", "Bob: /voting no", "wait 1");
        assertTrue(out.contains("[to Steve] [Voting] A vote to turn PvP on has started!"), out.toString());
        assertTrue(out.contains("[to Steve] » PvP ON {click: /voting yes}"), out.toString());
        assertTrue(out.contains("[to Bob] [Voting] PvP is now on!"), out.toString());
        assertTrue(out.contains("[to Alex] [Voting] PvP votes: 2 yes, 1 no"), out.toString());
        // The console runs /pvp on for Steve but not for Bob, and runs the say line that names
        // Bob.
        assertTrue(out.contains("[console] /pvp on Steve"), out.toString());
        assertFalse(out.contains("[console] /pvp on Bob"));
        assertTrue(out.contains("[console] /say PvP is on for Bob"), out.toString());
        // No line beginning with [world is printed: the poll changes neither time nor weather.
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[world")));
        // wait 11 lets the pause after the poll pass, so the next start is judged only on its
        // name.
        server.run("wait 11");
        assertTrue(server.run("Alex: /voting CUSTOM Nope").contains("[to Alex] [Voting] There is no custom vote named Nope!"));
    }

    @Test
    void thePauseRefusesStartsUntilItEnds() throws Exception {
        PluginServer server = serverWith("pauseAfterVoting", 3);
        server.run("Alex: /voting DAY", "Steve: /voting yes", "Bob: /voting yes", "wait 1");
        // With pauseAfterVoting 3, a new start one second after the vote ended is refused.
        assertTrue(server.run("Alex: /voting NIGHT").contains("[to Alex] [Voting] Please wait, the next vote can start after the pause!"));
        // Reloading is refused during the pause too, not only during a vote.
        assertTrue(server.run("Alex: /voting reload").contains("[to Alex] [Voting] You cannot reload while a vote or a pause is running!"));
        // Four seconds covers the 3s pause, after which the start goes through.
        server.run("wait 4");
        assertTrue(server.run("Alex: /voting NIGHT").contains("[to Steve] [Voting] Alex started a vote for Night in Overworld!"));
    }
}
