package unnamed;

/**
 * Maps the permission screen's button codes to the device actions: 1 (auto-start) to 0, 5 (do not
 * disturb, the notification action) to 1 and 2 (battery, the power saving action) to 2. The other
 * buttons have no device action and map to -1.
 */
public abstract class AccountTypeUtils {
    public static int ordinal(int action) {
        switch (action) {
            case 1:
                return 0;
            case 5:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /** The constants of an n-valued enum kept as ints, 1 to n: AudioSourceType's modes are values(3). */
    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The same constants as values(n), under the name the space video screen uses. */
    public static int[] enumValues(int n) {
        return values(n);
    }

    /** The ads status handed to the player: the ordinal of a 1-based status; an unset one counts as the first. */
    public static int getAdsStatus(int status) {
        return status > 0 ? status - 1 : 0;
    }
}
