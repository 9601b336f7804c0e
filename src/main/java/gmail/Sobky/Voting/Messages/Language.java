/*
 * Loads a per-language YAML message file from the plugin's data folder, first copying the bundled
 * copy of that file out of the plugin when none exists on disk. The constructor runs loadNewFile
 * before loadConfig, so the file is in place before it is read as UTF-8. The getters then read
 * values by path from the loaded configuration, and save writes it back to the same file.
 */
package gmail.Sobky.Voting.Messages;

import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

	private FileConfiguration Config;

	private File file;

	String language;

	public Language(String lang) {
		this.language = lang;
		loadNewFile();
		loadConfig();
	}

	public void loadConfig() {
		// The file name is the language upper-cased, so "en" reads language/EN.yml.
		file = new File(Voting.getInstance().getDataFolder(), "/language/" + language.toUpperCase() + ".yml");
		try {
			FileInputStream fileinputstream = new FileInputStream(file);
			Config = new YamlConfiguration();
			// When loading fails the error is only printed. On the first load Config is then null
			// if the file could not be opened, or a new empty configuration if reading or parsing
			// failed.
			Config.load(new InputStreamReader(fileinputstream, Charset.forName("UTF-8")));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public void loadNewFile() {
		file = new File(Voting.getInstance().getDataFolder(), "/language/" + language.toUpperCase() + ".yml");

		if (!file.exists()) {
			// Passing false means an existing file on disk is never overwritten by the bundled
			// one.
			Voting.getInstance().saveResource("language/" + language.toUpperCase() + ".yml", false);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Voting.getInstance().getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &aFile for language {language} created!".replace("{language}", language)));
		}
	}

	public String getLanguage() {
		return language;
	}

	public String getMessage(String path) {
		return Config.getString(path);
	}

	public Integer getInt(String path) {
		return Config.getInt(path);
	}
	@SuppressWarnings("deprecation")
	public Short getShort(String path) {
		// The int is narrowed, so a value outside the short range wraps: 70000 becomes 4464.
		return (short)Config.getInt(path);
		
	}

	public List<String> getList(String path) {
		return Config.getStringList(path);
	}

	public FileConfiguration getConfig() {
		return Config;
	}

	public void save() {
		try {
			Config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
