/*
 * Five states that the GUI's language config keys are matched against by exact constant name
 * through valueOf.
 */
package gmail.Sobky.Voting.Core;

public enum CoreState {
    DAY, NIGHT, SUN, RAIN, STORM
}
