/*
 * Checks the fees charged when the economy is enabled. The Vault type charges the starter when a
 * vote starts, and the points type charges each yes vote; a player with too little money is
 * refused with a message. Each test starts through start, which turns on the economy setting with
 * the given type and joins Alex as op and Steve with the yes-vote permission.
 */
package gmail.Sobky.Voting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EconomyTest {
    @TempDir
    File folder;

    private PluginServer start(String type) throws Exception {
        PluginServer server = new PluginServer(folder, "economy.enable", true, "economy.type", type);
        server.run("join Alex op", "join Steve", "perm Steve Voting.Vote.Yes");
        return server;
    }

    @Test
    void vaultTakesTheStartPriceAndRefusesTooLittle() throws Exception {
        PluginServer server = start("VAULT");
        // With 9.5 the start is refused, so the start price is above 9.5.
        assertTrue(server.run("money Alex 9.5", "Alex: /voting DAY").contains("[to Alex] [Voting] You do not have enough money to start a vote!"));
        List<String> out = server.run("money Alex 12", "Alex: /voting DAY");
        // Alex held 12 and is left with 2.0, so the start price is 10.
        assertTrue(out.contains("[economy] Alex 2.0"), out.toString());
        assertTrue(out.contains("[to Steve] [Voting] Alex started a vote for Day in Overworld!"), out.toString());
    }

    @Test
    void playerPointsTakeTheVotePriceAndARefusedVoteCostsNothing() throws Exception {
        PluginServer server = start("POINTS");
        List<String> out = server.run("money Steve 5", "Steve: /voting yes");
        // With no vote running, the refusal is the last line printed.
        assertEquals("[to Steve] [Voting] No vote is running!", out.get(out.size() - 1));
        server.run("money Alex 10", "Alex: /voting DAY");
        out = server.run("Steve: /voting yes");
        // Steve held 5 and is left with 4, so one yes vote costs 1 point.
        assertTrue(out.contains("[economy] Steve 4"), out.toString());
        // A second yes from Steve is a repeat vote and must print no economy line, so it charges
        // nothing.
        out = server.run("Steve: /voting yes");
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[economy]")), out.toString());
        // Bob was never given money, so his no vote is refused for lack of funds.
        assertTrue(server.run("money Alex 0", "join Bob", "perm Bob Voting.Vote.No", "Bob: /voting no")
                .contains("[to Bob] [Voting] You do not have enough money to vote!"));
    }
}
