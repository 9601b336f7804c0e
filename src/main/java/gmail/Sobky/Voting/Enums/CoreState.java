/*
 * World states a vote can target; CUSTOM is kept out of GUI buttons and signs.
 */
package gmail.Sobky.Voting.Enums;

public enum CoreState {

	DAY,
	NIGHT,
	SUN,
	RAIN,
	STORM,
	
	// Extra
	CUSTOM;
}
