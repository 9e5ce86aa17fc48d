package unnamed;

public final class ProtoKeyEncoder3 implements Encoder {
    public static final ProtoKeyEncoder3 INSTANCE = new ProtoKeyEncoder3();

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.of(ProtoKey.class, FieldBuilder.field(ClassDescriptor.of(ProtoKey.class, new IntMarker(1)), 2)));
    }

    /**
     * encode never returns. A null obj throws NullPointerException through throw null, and any
     * other obj throws ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
