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
}
