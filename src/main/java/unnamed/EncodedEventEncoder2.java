package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedEventEncoder2 implements ObjectEncoder {
    public static final EncodedEventEncoder2 INSTANCE = new EncodedEventEncoder2();

    static {
        Class<EncodedEvent> cls = EncodedEvent.class;
        Class<EncodedEvent> cls2 = EncodedEvent.class;
        Class<EncodedEvent> cls3 = EncodedEvent.class;
        Class<EncodedEvent> cls4 = EncodedEvent.class;
        Class<EncodedEvent> cls5 = EncodedEvent.class;
        Class<EncodedEvent> cls6 = EncodedEvent.class;
        // Tags 1 through 7 are nested around the int encoder, tag 2 innermost and tag 7 outermost.
        EncoderRegistry.register(ClassDescriptor.of(EncodedEvent.class,
                TagSetter.of(ClassDescriptor.of(cls6,
                TagSetter.of(ClassDescriptor.of(cls5,
                TagSetter.of(ClassDescriptor.of(cls4,
                TagSetter.of(ClassDescriptor.of(cls3,
                TagSetter.of(ClassDescriptor.of(cls2,
                TagSetter.of(ClassDescriptor.of(cls, new ProtoIntEncoder(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    /**
     * encode never returns normally. A null object hits throw null, which raises
     * NullPointerException, and any other object gets ClassCastException.
     */
    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
