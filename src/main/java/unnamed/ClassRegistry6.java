/*
 * Singleton encoder whose static setup registers a protobuf annotation mapping built from nested
 * tag bindings. Its accept method throws NullPointerException for null input and
 * ClassCastException for anything else.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistry6 implements Encoder {

    public static final ClassRegistry6 INSTANCE;

    static {
        ClassRegistry6 classRegistry6 = new ClassRegistry6();
        INSTANCE = classRegistry6;
        // The innermost mapping holds tag 1, and each ChainedBinder.bind wraps the previous
        // mapping with the next number, ending at 6.
        UnmodifiableMaps.register(ClassMapping.of(ProtobufAnnotation.class, ChainedBinder.bind(ClassMapping.of(ProtobufAnnotation.class, ChainedBinder.bind(ClassMapping.of(ProtobufAnnotation.class, ChainedBinder.bind(ClassMapping.of(ProtobufAnnotation.class, ChainedBinder.bind(ClassMapping.of(ProtobufAnnotation.class, ChainedBinder.bind(ClassMapping.of(ProtobufAnnotation.class, new ProtobufTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object encoderContext) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
