/*
 * Phases a voting sign can show, used as suffixes of sign message keys.
 */
package gmail.Sobky.Voting.Enums;

public enum SignState {

	// common states
	Waiting,
	Running,
	Ending,
	Finish,
}
