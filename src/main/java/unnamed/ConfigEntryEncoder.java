/*
 * Singleton EntryEncoder whose static initializer registers, with ClassMapping, a ConfigAnnotation
 * node chain built from a ProtobufAnnotation with tag 1 and chained with 2, 3 and 4.
 */
package unnamed;

public final class ConfigEntryEncoder implements EntryEncoder {
    public static final ConfigEntryEncoder INSTANCE = new ConfigEntryEncoder();

    static {
        ClassMapping.map(AbiNode.of(ConfigAnnotation.class,
                ChainedBinder.chain(AbiNode.of(ConfigAnnotation.class,
                        ChainedBinder.chain(AbiNode.of(ConfigAnnotation.class,
                                ChainedBinder.chain(AbiNode.of(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object o, Object e) {
        if (o == null) {
            EncodingContext context = (EncodingContext) e;
            throw null;
        }
        throw new ClassCastException();
    }
}
