/*
 * Maps 0 to 1, 2 to 3, and every other value to 2.
 */
package unnamed;

public abstract class StateMapper {
    public static int mapState(int i) {
        if (i != 0) {
            return i == 2 ? 3 : 2;
        }
        return 1;
    }
}
