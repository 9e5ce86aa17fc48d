/*
 * Maps an ordinal to a one-based value: 0, 1 and 2 give 1, 2 and 3, and any other input, including
 * negatives, gives 1.
 */
package unnamed;

public abstract class TypeIndexMapper {

    public static int resolveIndex(int index) {
        final int[] values = {1, 2, 3};
        for (int position = 0; position < 3; position++) {
            int value = values[position];
            int ordinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (ordinal == index) {
                return value;
            }
        }
        return 1;
    }
}
