/*
 * Converts motion JPEG mode codes 1 to 3 to names and maps stored values back to codes.
 * findMatchingValue scans the codes from AudioSourceIds.values(3) and returns the first one whose
 * value equals the argument; if 2 is among them, input 1 returns 2. Without a match it returns
 * code 1.
 */
package unnamed;

public abstract class MotionJpegMode {
    public static String describe(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "REGULAR_MOTION_JPEG";
        }
        if (i != 3) {
            // Any code outside 1 to 3 is described as the string "null".
            return "null";
        }
        return "GYRO_TILT_MOTION_JPEG";
    }

    public static int findMatchingValue(int i) {
        for (int mode : AudioSourceIds.values(3)) {
            int value = toValue(mode);
            if (value == i) {
                return mode;
            }
        }
        return 1;
    }

    /**
     * Codes 1, 2 and 3 map to values 0, 1 and 2.
     */
    private static int toValue(int mode) {
        if (mode == 1) {
            return 0;
        }
        if (mode == 2) {
            return 1;
        }
        if (mode != 3) {
            throw null;
        }
        return 2;
    }
}
