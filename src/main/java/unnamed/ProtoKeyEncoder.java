/*
 * Encoder singleton whose encode always throws: NullPointerException through throw null for a null
 * value, and ClassCastException otherwise. Its static block builds a ProtoKey descriptor from four
 * nested ClassDescriptor levels, with the innermost marked 1 and the outer levels tagged 2, 3 and
 * 4.
 */
package unnamed;

public final class ProtoKeyEncoder implements Encoder {
    public static final ProtoKeyEncoder INSTANCE = new ProtoKeyEncoder();

    static {
        Class<ProtoKey> firstType = ProtoKey.class;
        Class<ProtoKey> secondType = ProtoKey.class;
        Class<ProtoKey> thirdType = ProtoKey.class;
        DescriptorHelper.build(ClassDescriptor.of(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.of(thirdType, FieldBuilder.withTag(ClassDescriptor.of(secondType, FieldBuilder.withTag(ClassDescriptor.of(firstType, new IntMarker(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Values are never encoded by this encoder.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
