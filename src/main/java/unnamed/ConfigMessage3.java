/*
 * Lite protobuf-style message with one default instance, created and registered through
 * GeneratedMessageLite.k when the class loads. The method f dispatches on its argument to return a
 * flag byte, schema info, a fresh instance, a builder or the default instance.
 */
package unnamed;

public final class ConfigMessage3 extends GeneratedMessageLite {
    private static final ConfigMessage3 DEFAULT_INSTANCE;

    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object f(int i) {
        // The argument is shifted down by one, so the handled cases are 0, 2, 3, 4 and 5. For
        // example, f(5) becomes 4 and returns a builder, while f(2) becomes 1, which has no case,
        // and reaches `throw null`.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigMessage3Builder(DEFAULT_INSTANCE);
                }
                return new ConfigMessage3();
            }
            Object[] objArr = new Object[5];
            SecondEnumVerifier secondVerifier = SecondEnumVerifier.INSTANCE;
            objArr[0] = "";
            objArr[1] = "";
            objArr[2] = FirstEnumVerifier.INSTANCE;
            objArr[3] = "";
            objArr[4] = secondVerifier;
            // Schema info pairs the default instance with the object array, which includes the two
            // enum verifiers.
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        // A shifted value of 0, that is f(1), returns the byte 1.
        return (byte) 1;
    }

    static {
        ConfigMessage3 defaultInstance = new ConfigMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.k(ConfigMessage3.class, defaultInstance);
    }
}
