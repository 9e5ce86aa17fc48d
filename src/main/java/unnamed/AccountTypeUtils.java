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
}
