package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeRegistrar2 implements ObjectEncoder {

    /**
     * Single shared instance. The class has no fields, so one encoder serves every caller.
     */
    public static final TypeRegistrar2 INSTANCE = new TypeRegistrar2();

    static {
        FieldDescriptors.create(UnmodifiableMaps.of(ProtoKey.class, new IntMarker(1)));
    }

    @Override
    public final void encode(Object proto, Object ctx) {
        // No value of the encoded type is accepted: null ends in a NullPointerException,
        // anything else in a ClassCastException.
        if (proto == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
