/*
 * A singleton Encoder that, when the class loads, registers a nested ClassMapping chain for
 * ProtobufTag with MappingStore. The chain is built from a ProtobufTagImpl(1) and chain steps 2
 * and 3. Its encode method ends every call with an exception.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TaggedEncoder implements Encoder {
    public static final TaggedEncoder INSTANCE = new TaggedEncoder();

    static {
        Class<ProtobufTag> tagType = ProtobufTag.class;
        Class<ProtobufTag> tagType2 = ProtobufTag.class;
        // The innermost mapping wraps ProtobufTagImpl(1). Each ChainedBinder.chain call then adds
        // the next number, 2 and then 3, before the outermost mapping is stored.
        MappingStore.store(
                ClassMapping.of(ProtobufTag.class,
                        ChainedBinder.chain(
                                ClassMapping.of(tagType2,
                                        ChainedBinder.chain(ClassMapping.of(tagType, new ProtobufTagImpl(1)), 2)),
                                3)));
    }

    // Always fails: null values throw, any other value is rejected.
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            // throw null raises NullPointerException, so null input fails with a different
            // exception type than non-null input.
            throw null;
        }
        throw new ClassCastException();
    }
}
