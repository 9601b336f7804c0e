/*
 * Keeps a record of placed signs in signs.yml, one top-level entry per block, and redraws those
 * signs from language messages. newSign and deleteSign change the in-memory configuration and save
 * the file at once. updateSign walks every stored entry and rebuilds its location. It skips
 * entries whose world is not loaded, drops entries whose block is no longer a sign, and rewrites
 * the third and fourth lines of the rest. getCoreState reads the second line of a sign to find its
 * state.
 */
package gmail.Sobky.Voting.Signs;

import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Enums.SignState;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;

public class Signs {

	private File file;
	private YamlConfiguration Config;

	public Signs() {
		init();
	}

	private void init() {
		file = new File(Voting.getInstance().getDataFolder(), "signs.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Config = YamlConfiguration.loadConfiguration(file);
	}

	public void newSign(Location location) {
		String path = getPath(location);

		Config.createSection(path);
		// Each set below replaces these sections with plain values, so the entry ends up with four
		// scalar keys.
		Config.createSection(path + ".World");
		Config.createSection(path + ".X");
		Config.createSection(path + ".Y");
		Config.createSection(path + ".Z");

		Config.set(path + ".World", location.getWorld().getName());
		Config.set(path + ".X", location.getX());
		Config.set(path + ".Y", location.getY());
		Config.set(path + ".Z", location.getZ());

		saveFile();
	}

	public void deleteSign(Location location) {
		String path = getPath(location);

		// Setting the top-level key to null removes the whole entry along with its World, X, Y and
		// Z keys.
		Config.set(path, null);

		saveFile();
	}

	/**
	 * The key is the world and the block coordinates, so (10, 64, -20) in "world" is stored under
	 * "world_10_64_-20".
	 */
	private String getPath(Location location) {
		return location.getWorld().getName() + "_" + location.getBlockX() + "_" + location.getBlockY() + "_" + location.getBlockZ();
	}

	private void saveFile() {
		try {
			Config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isSign(Location location) {
		Block block = Bukkit.getWorld(location.getWorld().getName()).getBlockAt(location);
		if (block == null || block.getType() == Material.AIR)
			return false;

		if (!(block.getState() instanceof Sign))
			return false;

		return true;
	}

	public Sign getSign(Location location) {
		Block block = Bukkit.getWorld(location.getWorld().getName()).getBlockAt(location);
		if (block == null || block.getType() == Material.AIR) {
			return null;
		}

		// The block may have been replaced by something that is not a sign
		if (!(block.getState() instanceof Sign)) {
			return null;
		}

		return (Sign) block.getState();
	}

	public CoreState getCoreState(Location location) {
		Sign sign = getSign(location);
		// Line index 1 is the sign's second line, and colour codes are stripped before it is
		// matched to a state.
		return (sign == null) ? null : Utilities.getCoreState(Utilities.stripColor(sign.getLine(1)));
	}

	public Location getLocation(Location location) {
		String path = getPath(location);
		// Returns null when no entry is stored for that block; the rebuilt location's world is
		// null if that world is not loaded.
		if (Config.get(path) == null) {
			return null;
		}

		return new Location(Bukkit.getWorld(Config.getString(path + ".World")), Config.getDouble(path + ".X"), Config.getDouble(path + ".Y"), Config.getDouble(path + ".Z"));
	}

	public void updateSign(SignState thirdLine, SignState fourthLine, int countDown) {
		Language language = Voting.getInstance().getLanguage();
		// getKeys(false) returns only top-level keys, so each stored sign is visited once.
		for (String path : Config.getKeys(false)) {
			Location location = new Location(Bukkit.getWorld(Config.getString(path + ".World")), Config.getDouble(path + ".X"), Config.getDouble(path + ".Y"), Config.getDouble(path + ".Z"));
			// A sign in a world that is not loaded is kept and left as it is.
			if (location.getWorld() == null) continue;
			Sign sign = getSign(location);

			if (sign == null) {
				// An entry whose block is gone or no longer a sign is removed, and the file is
				// saved.
				deleteSign(location);
				continue;
			}

			sign.setLine(2, Utilities.colorMessage(language.getMessage("signs.voting.3." + thirdLine.name())));
			// Line indices start at 0, so 2 and 3 are the third and fourth lines; with countDown
			// 30 a {time} placeholder shows "30".
			sign.setLine(3, Utilities.colorMessage(language.getMessage("signs.voting.4." + fourthLine.name()).replace("{time}", "" + countDown)));
			sign.update();
		}
	}

}
