/*
 * Exposes a shared Encoder instance. Class loading builds a ProtoKey ClassDescriptor with
 * IntMarker 1, and UnmodifiableMaps wraps it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoKeyTypeRegistrar2 implements Encoder {
    public static final ProtoKeyTypeRegistrar2 INSTANCE = new ProtoKeyTypeRegistrar2();

    static {
        UnmodifiableMaps.wrap(ClassDescriptor.of(ProtoKey.class, new IntMarker(1)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        // A null obj reaches throw null, which raises NullPointerException, and any other obj
        // raises ClassCastException.
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
