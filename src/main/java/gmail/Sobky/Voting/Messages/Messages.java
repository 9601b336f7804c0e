/*
 * Keeps the plugin's player-facing texts in public static String fields that other classes read
 * directly. For example, the timers prefix nameOfPlugin and fill placeholders such as {type},
 * {world}, {yes}, {no} and {time}. setMessages fills every field from a YAML file named after a
 * language code and overwrites earlier values, so it must run before the texts are shown. It can
 * be called again to switch or reload a language. Until it succeeds each field holds an empty
 * string, and a missing or unreadable file leaves all fields as they were.
 */
package gmail.Sobky.Voting.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	
	// FileConfiguration
	private static FileConfiguration Config;
	
	// Messages
	public static String nameOfPlugin = "";
	
	public static String headOfPlugin = "";
	
	public static String consoleError = "";
	
	public static String wrongUsageCommand = "";
	
	public static String noPermission = "";
	
	public static String tooManyArgumets = "";
	
	public static String votingRunning = "";
	
	public static String disabeldWorld = "";
	
	public static String startingVoting = "";
	
	public static String youAlreadyVoted = "";
	
	public static String voteRecorded = "";
	
	/**
	 * ClassicTimer broadcasts this when a vote passes, after replacing {type} with the upper-cased
	 * vote type and {world} with the world alias.
	 */
	public static String votingSuccessful = "";
	
	/**
	 * ClassicTimer broadcasts this when enough votes were cast but yes does not outnumber no, ties
	 * included; it uses the same {type} and {world} placeholders.
	 */
	public static String votingFailed = "";
	
	public static String noVoting = "";
	
	/**
	 * Shown in the action bar during a countdown, with {time} replaced by the seconds left, for
	 * example "5" on the fifth-to-last second.
	 */
	public static String baseTitle = "";
	
	public static String baseTitleEnd = "";
	
	/**
	 * Sent only to players holding the voting.results permission when a vote ends; {yes} and {no}
	 * become the two vote counts as they stood before the vote lists are cleared.
	 */
	public static String results = "";
	
	public static String titleEvent = "";
	
	public static String subtitleEvent = "";
	
	public static String bcastEvent = "";
	
	public static String command = "";
	
	public static String classes = "";
	
	public static String startVoting = "";
	
	public static String voteYes = "";
	
	public static String voteNo = "";
	
	public static String type = "";
	
	public static String reload = "";
	
	public static String version = "";
	
	public static String signLineHeadName = "";
	
	public static String signLineClass = "";
	
	public static String signCreated = "";
	
	public static String signRemoved = "";
	
	public static String signLineThird = "";
	
	public static String signLineFourth = "";
	
	public static String signLineRunning = "";
	
	public static String signLineCountdown = "";
	
	public static String signLineCountdownWait = "";
	
	public static String signLineCountdownEnded = "";
	
	public static String noClassInSign = "";
	
	public static String pleaseWait = "";
	
	public static String lackOfPLayers = "";
	
	/**
	 * Broadcast instead of a pass or fail message when the total of yes and no votes is below
	 * minplayersToStartVoting.
	 */
	public static String votingFailedLackOfPlayers = "";
	
	public static String votingYesMessage = "";
	
	public static String votingNoMessage = "";
	
	public static String clickForVoteYes = "";
	
	public static String clickForVoteNo = "";
	
	// Method
	public static void setMessages(String lang) {
		// The path is relative to the server's working directory, so lang "en" resolves to
		// plugins/Voting/languages/en.yml.
		File language = new File("plugins/Voting/languages/", lang + ".yml");
		
		// Without the file the method returns silently and keeps the current texts, so a mistyped
		// language code shows no error.
		if(language.exists()) {
			// Load configuration to FileConfiguration
			try {
				FileInputStream fileinputstream = new FileInputStream(language);
				// If opening or loading throws, the exception is printed and every field keeps its
				// current value, as with a missing file.
				Config = new YamlConfiguration();
				
				// Decoding as UTF-8 rather than the platform default charset keeps accented and
				// other non-ASCII characters in the texts intact on any host.
				Config.load(new InputStreamReader(fileinputstream, Charset.forName("UTF-8"))); // UTF-8
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
				return;
			}
			
			// Set Messages from file
			nameOfPlugin = Config.getString("nameOfPlugin");
			
			// Each getString returns null for a key absent from the file, because this fresh
			// YamlConfiguration has no defaults, so a file lacking a key sets that field to null
			// instead of keeping its old text.
			headOfPlugin = Config.getString("headOfPlugin");
			
			consoleError = Config.getString("consoleError");
			
			wrongUsageCommand = Config.getString("wrongUsageCommand");
			
			noPermission = Config.getString("noPermission");
			
			tooManyArgumets = Config.getString("tooManyArgumets");
			
			votingRunning = Config.getString("votingRunning");
			
			disabeldWorld = Config.getString("disabeldWorld");
			
			startingVoting = Config.getString("startingVoting");
			
			youAlreadyVoted = Config.getString("youAlreadyVoted");
			
			voteRecorded = Config.getString("voteRecorded");
			
			votingSuccessful = Config.getString("votingSuccessful");
			
			votingFailed = Config.getString("votingFailed");
			
			noVoting = Config.getString("noVoting");
			
			baseTitle = Config.getString("baseTitle");
			
			baseTitleEnd = Config.getString("baseTitleEnd");
			
			results = Config.getString("results");
			
			titleEvent = Config.getString("titleEvent");
			
			subtitleEvent = Config.getString("subtitleEvent");
			
			bcastEvent = Config.getString("bcastEvent");
			
			command = Config.getString("command");
			
			classes = Config.getString("classes");
			
			startVoting = Config.getString("startVoting");
			
			voteYes = Config.getString("voteYes");
			
			voteNo = Config.getString("voteNo");
			
			type = Config.getString("type");
			
			reload = Config.getString("reload");
			
			version = Config.getString("version");
			
			signLineHeadName = Config.getString("signLineHeadName");
			
			signLineClass = Config.getString("signLineClass");
			
			signCreated = Config.getString("signCreated");
			
			signRemoved = Config.getString("signRemoved");
			
			noClassInSign = Config.getString("noClassInSign");
			
			signLineThird = Config.getString("signLineThird");
			
			signLineFourth = Config.getString("signLineFourth");
			
			signLineRunning = Config.getString("signLineRunning");
			
			signLineCountdown = Config.getString("signLineCountdown");
			
			signLineCountdownWait = Config.getString("signLineCountdownWait");
			
			signLineCountdownEnded = Config.getString("signLineCountdownEnded");
			
			noClassInSign = Config.getString("noClassInSign");
			
			pleaseWait = Config.getString("pleaseWait");
			
			lackOfPLayers = Config.getString("lackOfPLayers");
			
			votingFailedLackOfPlayers = Config.getString("votingFailedLackOfPlayers");
			
			votingYesMessage = Config.getString("votingYesMessage");
			
			votingNoMessage = Config.getString("votingNoMessage");
			
			clickForVoteYes = Config.getString("clickForVoteYes");
			
			clickForVoteNo = Config.getString("clickForVoteNo");
		}
	}
}
