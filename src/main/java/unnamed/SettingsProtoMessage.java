/*
 * Lite protobuf message class. dispatchMethod answers the runtime's numbered requests with schema
 * info built from the default instance and an array of names and verifiers, a new empty message, a
 * builder, or the default instance. The static block creates and registers that default before any
 * dispatch call.
 */
package unnamed;

public final class SettingsProtoMessage extends ProtoLiteMessage {
    private static final SettingsProtoMessage DEFAULT_INSTANCE;
    // field names are resolved reflectively through the message info
    private IntValueList zzf = PackedIntList.EMPTY;
    private MessageList zzh = ArrayMessageList.EMPTY;
    private int zzb;
    private int zzd;
    private int zze;
    private long zzi;
    private int zzg;

    static {
        SettingsProtoMessage defaultInstance = new SettingsProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteMessage.registerDefault(SettingsProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int i, ProtoLiteMessage message) {
        // Requests are counted from 1, so 3 gives schema info, 4 a new message, 5 a builder and 6
        // the default instance. Any other number gives null.
        int which = i - 1;
        if (which == 2) {
            Object[] objArr = {"", "", ModeVerifier.INSTANCE, "", ItemVerifier.INSTANCE, "", EntryVerifier.INSTANCE, "", EventVerifier.INSTANCE, "", ProtoMessage2.class, ""};
            SettingsProtoMessage settingsProtoMessage = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(settingsProtoMessage, "", objArr);
        }
        if (which == 3) {
            return new SettingsProtoMessage();
        }
        if (which == 4) {
            return new SettingsProtoBuilder(DEFAULT_INSTANCE);
        }
        if (which != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
