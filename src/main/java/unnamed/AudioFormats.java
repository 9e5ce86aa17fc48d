package unnamed;

/**
 * The audio-only recording formats by their codes: 1..3 AAC in MPEG-4 at 128, 96 and 192 kbps,
 * 4 Opus in Ogg (Android 10 and later), 5 uncompressed WAV. prefValue is what the setting
 * "bvr_audio_format" stores.
 */
public final class AudioFormats {
    public static final int DEFAULT = 1;

    private AudioFormats() {
    }

    public static String prefValue(int format) {
        switch (format) {
            case 2:
                return "mp4_96";
            case 3:
                return "mp4_192";
            case 4:
                return "ogg";
            case 5:
                return "wav";
            default:
                return "mp4";
        }
    }

    /** The code for a stored value; unknown values give DEFAULT. */
    public static int fromPrefValue(String value) {
        for (int format = 1; format <= 5; format++) {
            if (prefValue(format).equals(value)) {
                return format;
            }
        }
        return DEFAULT;
    }

    /** The position of a format in the list of codes 1..5. */
    public static int ordinal(int format) {
        return format - 1;
    }

    public static String label(int format) {
        switch (format) {
            case 2:
                return "AAC 96 kbps (.m4a)";
            case 3:
                return "AAC 192 kbps (.m4a)";
            case 4:
                return "Opus 48 kbps (.ogg)";
            case 5:
                return "WAV PCM (.wav)";
            default:
                return "AAC 128 kbps (.m4a)";
        }
    }

    public static int minSdk(int format) {
        return format == 4 ? 29 : 24;
    }

    public static int minSdkVersion(int format) {
        return minSdk(format);
    }

    public static String mimeType(int format) {
        switch (format) {
            case 4:
                return "audio/ogg";
            case 5:
                return "audio/wav";
            default:
                return "audio/mp4";
        }
    }
}
