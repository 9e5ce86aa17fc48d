/*
 * Shared encoder instance; class initialization registers, through EncoderRegistry, a
 * ClassDescriptor for EncodedEvent built around a tagged ProtoIntEncoder descriptor.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class NullObjectEncoder implements ObjectEncoder {

    public static final NullObjectEncoder INSTANCE = new NullObjectEncoder();

    static {
        EncoderRegistry.register(
                ClassDescriptor.of(
                        EncodedEvent.class,
                        TagSetter.withTag(
                                ClassDescriptor.of(EncodedEvent.class,
                                        new ProtoIntEncoder(1)), 2)));
    }

    /**
     * encode never returns: a null obj reaches throw null, which raises NullPointerException, and
     * any other obj raises ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
