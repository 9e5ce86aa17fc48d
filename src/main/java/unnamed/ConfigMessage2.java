/*
 * Lite protobuf message holding a string, a boolean, an int list and two object lists. One default
 * instance is created and registered when the class loads. dynamicMethod hands out that instance,
 * fresh instances, builders and schema info by selector.
 */
package unnamed;

public final class ConfigMessage2 extends LiteProtoMessage {
    private ProtoIntList values_;
    private static final ConfigMessage2 defaultInstance;
    private int bitField0_;
    private String name_;
    private ProtoList2 label_;
    private ProtoList2 entries_;
    private boolean enabled_;

    static {
        ConfigMessage2 defaultMessage = new ConfigMessage2();
        defaultInstance = defaultMessage;
        LiteProtoMessage.registerDefaultInstance(ConfigMessage2.class, defaultMessage);
    }

    public ConfigMessage2() {
        this.label_ = ObjectArrayList.EMPTY_LIST;
        // Both object lists start as the same shared empty list instance.
        this.entries_ = label_;
        this.values_ = PackedIntList.EMPTY_LIST;
        this.name_ = "";
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteProtoMessage operation) {
        // The selector is shifted down by one, so case 2 answers methodToInvoke 3, case 5 answers
        // 6, and every other value returns null.
        int op = methodToInvoke - 1;
        switch (op) {
            case 2:
                // The schema info pairs the default instance with an object array that references
                // MetricsMetadata, FaceStatsMessage and ValueVerifier.INSTANCE.
                Object[] objArr = {"", "", "", MetricsMetadata.class, "", FaceStatsMessage.class, "", "", ValueVerifier.INSTANCE};
                return new ProtoMessageInfo(defaultInstance,
                        "",
                        objArr);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
