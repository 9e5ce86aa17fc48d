package unnamed;

/**
 * Helpers for enums that are kept as plain ints: the constants of such an enum are 1 to n in
 * declaration order.
 */
public final class AccountTypeUtils {

    private AccountTypeUtils() {
    }

    /** The constants of an n-valued int enum: 1, 2, ..., n. */
    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
