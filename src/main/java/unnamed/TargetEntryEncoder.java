/*
 * Singleton EntryEncoder whose static initializer registers, with ClassMapping, a TargetAnnotation
 * node built from a ProtobufTagImpl with tag 1 and chained with 2.
 */
package unnamed;

public final class TargetEntryEncoder implements EntryEncoder {
    public static final TargetEntryEncoder INSTANCE = new TargetEntryEncoder();

    static {
        ClassMapping.map(TargetNode.of(TargetAnnotation.class,
                TargetBinder.chain(TargetNode.of(TargetAnnotation.class, new ProtobufTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object o, Object objectEncoderContext) {
        if (o == null) {
            EncodingContext context = (EncodingContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
