/*
 * Applies a passed vote's type to a world: SUN clears rain and thunder, RAIN starts rain without
 * thunder, STORM adds thunder, and DAY or NIGHT set the time; matching ignores case and unknown
 * types change nothing.
 */
package gmail.Sobky.Voting.Result;

import org.bukkit.World;

public class Result {
	
	public static void setResult(String type, World world) {
		switch (type.toUpperCase()) {
			case "SUN":
				world.setStorm(false);
				world.setThundering(false);
				break;
			case "DAY":
				world.setTime(0);
				break;
			case "NIGHT":
				world.setTime(13001);
				break;
			case "RAIN":
				world.setStorm(true);
				world.setThundering(false);
				break;
			case "STORM":
				world.setStorm(true);
				world.setThundering(true);
				break;
		}
	}
}
