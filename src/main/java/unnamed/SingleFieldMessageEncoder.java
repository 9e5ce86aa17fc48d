/*
 * Encoder singleton for SingleFieldMessage; its static block builds an unmodifiable mapping from
 * that class to protobuf tag 1.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class SingleFieldMessageEncoder implements Encoder {
    public static final SingleFieldMessageEncoder instance = new SingleFieldMessageEncoder();

    public SingleFieldMessageEncoder() {}

    static {
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.create(SingleFieldMessage.class, new ProtobufTagImpl(1)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // accept never completes normally: a null message raises NullPointerException and any
        // other raises ClassCastException.
        if (message == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
