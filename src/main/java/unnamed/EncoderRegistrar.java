/*
 * Singleton encoder whose class initializer builds and freezes a nested ProtoKey descriptor, with
 * tags 2 and 3 wrapped around an IntMarker of 1.
 */
package unnamed;

public final class EncoderRegistrar implements iw9 {

    public static final EncoderRegistrar INSTANCE = new EncoderRegistrar();

    static {
        UnmodifiableMaps.freeze(ClassDescriptor.create(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.create(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.create(ProtoKey.class, new IntMarker(1)), 2)), 3)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        if (obj == null) {
            jw9 encoderContext = (jw9) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
