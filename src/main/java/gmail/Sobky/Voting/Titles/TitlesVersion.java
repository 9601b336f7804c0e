/*
 * Declares the per-server-version messaging methods; each implementation builds its own packets
 * for bars, titles and vote prompts sent to one player.
 */
package gmail.Sobky.Voting.Titles;

import org.bukkit.entity.Player;

public interface TitlesVersion {
    void sendBar(Player p, String textInBar);

    void sendBarReplace(Player p, String textInBar, String stringToRaplace, String replace);

    void sendTitlesWithouReplacing(Player p, String titles_influenced, String titles_influenced_smaller);

    void sendRawMsg(Player pToSend, Player startedPlayer, String typeWithcolors, String whichWorld);

    void sendRawMsgEvent(Player p);
}
