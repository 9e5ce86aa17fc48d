/*
 * Lite protocol-buffer message with four fields. dynamicMethod dispatches on an operation code to
 * return schema info, a new instance, a builder or the shared default instance. The default
 * instance is registered at class load so the runtime can look it up by class.
 */
package unnamed;

public final class ProtoMessageLite extends GeneratedMessageLite2 {
    private static final ProtoMessageLite DEFAULT_INSTANCE = new ProtoMessageLite();
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private int zzd;
    private long zze;
    private int zzf;

    static {
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessageLite.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite2 arg) {
        // Codes 3 to 6 map to schema info, a new message, a builder and the default instance; any
        // other code returns null.
        if (methodToInvoke - 1 != 2) {
            if (methodToInvoke - 1 != 3) {
                if (methodToInvoke - 1 != 4) {
                    if (methodToInvoke - 1 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoMessageLite();
        }
        Object[] objArray = new Object[6];
        objArray[0] = "";
        objArray[1] = "";
        ValueVerifier valueVerifier = ValueVerifier.INSTANCE;
        objArray[2] = TypeVerifier.INSTANCE;
        objArray[3] = "";
        objArray[4] = "";
        objArray[5] = valueVerifier;
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objArray);
    }
}
