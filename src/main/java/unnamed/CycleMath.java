/*
 * Steps a three-state cycle 0, 1, 2 forward from mode to the next state allowed by options. State
 * 0 is always allowed, 1 needs bit 1 and 2 needs bit 2. With mode 0 and options 2 the result is 2,
 * and with mode 0 and options 0 the mode is returned unchanged.
 */
package unnamed;

public abstract class CycleMath {

    public static int nextCycleValue(int mode, int options) {
        for (int offset = 1; offset <= 2; offset++) {
            int next = (mode + offset) % 3;
            boolean allowed;
            if (next == 0) {
                allowed = true;
            } else if (next == 1) {
                allowed = (options & 1) != 0;
            } else {
                allowed = (next == 2) && ((options & 2) != 0);
            }
            if (allowed) {
                return next;
            }
        }
        return mode;
    }
}
