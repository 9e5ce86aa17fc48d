package unnamed;

/**
 * The names of a WebRTC session's call modes for the log: 1 relay (QR room), 2 Google Home,
 * 3 local Wi-Fi.
 */
public final class CallMode {
    private CallMode() {
    }

    public static String describe(int callMode) {
        switch (callMode) {
            case 1:
                return "relay mode";
            case 2:
                return "Google Home mode";
            case 3:
                return "local Wi-Fi mode";
            default:
                return "mode " + callMode;
        }
    }
}
