/*
 * Generated lite message with mode, start index, end index and weight fields. Its single default
 * instance is built and registered when the class loads. `dynamicMethod` switches on `method - 1`.
 * Step 2 returns the schema info, which includes the start- and end-index verifiers. Steps 3, 4
 * and 5 return a new message, a builder on the default instance, and the default instance itself.
 * Any other step returns null.
 */
package unnamed;

public final class ProtoMessage11 extends GeneratedMessage {
    private static final ProtoMessage11 DEFAULT_INSTANCE;
    private int mode_;
    private int startIndex_;
    private int endIndex_;
    private double weight_;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage messageLite) {
        int step = method - 1;
        if (step == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", StartIndexVerifier.INSTANCE, "", EndIndexVerifier.INSTANCE});
        }
        if (step == 3) {
            return new ProtoMessage11();
        }
        if (step == 4) {
            return new ProtoMessage11Builder(DEFAULT_INSTANCE);
        }
        if (step != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage11();
        GeneratedMessage.registerDefaultInstance(ProtoMessage11.class, DEFAULT_INSTANCE);
    }
}
