/*
 * Maps a TimeStampStyle constant name to its 1-based position among twelve names with a string
 * switch. A null name and an unknown name each go to a failure helper, and 0 is returned only if
 * that helper returns.
 */
package unnamed;

public abstract class TimeStampStyleParser {
    /**
     * Returns the 1-based index of the TimeStampStyle constant with the given name, or 0.
     */
    public static int parseStyle(String name) {
        if (name == null) {
            NullPointerThrower.throwNullPointer("Name is null");
            return 0;
        }
        // Matching is exact and case sensitive: "COMPACT" returns 3, while "compact" falls to the
        // default branch.
        switch (name) {
            case "ISO_FULL":
                return 1;
            case "ISO_WITH_MILLIS":
                return 2;
            case "COMPACT":
                return 3;
            case "COMPACT_MILLIS":
                return 4;
            case "TIME_FIRST":
                return 5;
            case "EPOCH_SECONDS":
                return 6;
            case "EPOCH_MILLIS":
                return 7;
            case "HUMAN_12H":
                return 8;
            case "HUMAN_24H":
                return 9;
            case "HUMAN_LONG":
                return 10;
            case "HUMAN_SHORT_DAY":
                return 11;
            case "FRIENDLY_TEXT":
                return 12;
            default:
                {
                    Preconditions2.fail("No enum constant com.selvitro.BVRUltimate.Constants.TimeStampStyle.".concat(name));
                    return 0;
                }
        }
    }
}
