/*
 * Declares a protobuf-lite message whose dispatchMethod answers the runtime's numbered requests
 * with its schema info, new instances, builders or the shared default instance.
 */
package unnamed;

public final class CameraSettingsMessage extends ProtoLiteMessage {
    private static final CameraSettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private boolean active;
    private SettingsProtoMessage location;
    private boolean visible;
    private long firstSeen;
    private long lastSeen;
    private String label;
    private ProtoList entries;

    public CameraSettingsMessage() {
        super();
        String str1 = "";
        this.label = str1;
        this.entries = ProtoListImpl.EMPTY;
    }

    @Override
    public final Object dispatchMethod(int n, ProtoLiteMessage methodToInvokeInParent) {
        // Codes are 1-based: n 3 returns the message info, 4 a new message, 5 a builder from the
        // default, 6 the default itself, and anything else null.
        int i = n - 1;
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return i != 5 ? null : DEFAULT_INSTANCE;
                }
                return new CameraSettingsMessageBuilder(DEFAULT_INSTANCE);
            }
            return new CameraSettingsMessage();
        } else {
            final Object array[] = {"", "", "", "", "", "", SettingsFieldVerifier.INSTANCE, "", "", ""};

            final Object info = new ProtoMessageInfo(DEFAULT_INSTANCE, "", array);
            return info;
        }
    }

    static {
        // The default instance is created and registered with ProtoLiteMessage when the class
        // initializes.
        CameraSettingsMessage defaultInstance;
        DEFAULT_INSTANCE = defaultInstance = new CameraSettingsMessage();
        final Class<CameraSettingsMessage> klass = CameraSettingsMessage.class;
        ProtoLiteMessage.registerDefaultInstance(klass, defaultInstance);
    }
}
