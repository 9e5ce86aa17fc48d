package unnamed;

public abstract class AudioSourceType {
    public static int fromString(String str) {
        if (str == null) {
            return 2;
        }
        for (int i : AccountTypeUtils.values(3)) {
            if (toName(i).equalsIgnoreCase(str.trim())) {
                return i;
            }
        }
        if ("MICROPHONE".equalsIgnoreCase(str.trim())) {
            return 1;
        }
        if ("SYSTEM".equalsIgnoreCase(str.trim()) || "INTERNAL_AUDIO".equalsIgnoreCase(str.trim())) {
            return 2;
        }
        if ("MIX".equalsIgnoreCase(str.trim()) || "MIC_AND_INTERNAL".equalsIgnoreCase(str.trim())) {
            return 3;
        }
        return 2;
    }

    public static String toName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return "BOTH";
                }
                throw null;
            }
            return "INTERNAL";
        }
        return "";
    }

    /** 1 (microphone) and 3 (both) record the microphone. */
    public static boolean usesMic(int i) {
        return i == 1 || i == 3;
    }

    /** 2 (internal) and 3 (both) record what the device plays. */
    public static boolean usesInternal(int i) {
        return i == 2 || i == 3;
    }

    /** Modes are 1 to 3, and 4 for no audio. */
    public static void validate(int i) {
        if (i < 1 || i > 4) {
            throw new IllegalArgumentException("Unknown audio mode " + i);
        }
    }
}
