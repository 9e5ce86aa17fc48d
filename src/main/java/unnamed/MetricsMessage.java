/*
 * A protobuf-lite style message whose dynamicMethod answers the runtime's numbered requests with
 * schema info, a new instance, a builder or the shared default instance.
 */
package unnamed;

public final class MetricsMessage extends ProtoMessage {
    private static final MetricsMessage DEFAULT_INSTANCE;
    private int bitField;
    private MetricsMetadata metadata;
    private ProtoList2 items;
    private long timestamp;
    private int frameCount;
    private int width;
    private int height;
    private int eventCount;

    @Override
    public final Object dynamicMethod(int method, ProtoMessage obj) {
        // The switch is on method - 1. So method 3 yields the schema, 4 a new message, 5 a builder
        // and 6 the default instance. Any other number returns null.
        switch (method - 1) {
            case 2:
                Object[] objs = new Object[]{"", "", "", ProtoFieldVerifierA.INSTANCE, "", EmptyInstanceHolder.INSTANCE, "", ProtoFieldVerifierC.INSTANCE, "", ProtoFieldVerifierD.INSTANCE, "", "", MetricsMetadata.class};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new MetricsMessage();
            case 4:
                return new MetricsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The default instance is built and registered once, at class load, so the runtime can
        // look it up by class.
        MetricsMessage instance = new MetricsMessage();

        DEFAULT_INSTANCE = instance;

        ProtoMessage.registerDefaultInstance(MetricsMessage.class, instance);
    }

    public MetricsMessage() {
        // items starts as the shared empty list rather than null.
        items = ObjectArrayList.EMPTY_LIST;
    }
}
