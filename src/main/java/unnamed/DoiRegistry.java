/*
 * Singleton Encoder. Class initialization nests six ConfigAnnotation type builds, numbered 1 at
 * the innermost ProtobufAnnotation up to 6 at the outermost, and passes the result to
 * UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DoiRegistry implements Encoder {
    /**
     * Single shared instance; the class holds no per-instance state.
     */
    public static final DoiRegistry INSTANCE = new DoiRegistry();

    static {
        UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class, QeiFactory.create(TypeBuilder.build(ConfigAnnotation.class, QeiFactory.create(TypeBuilder.build(ConfigAnnotation.class, QeiFactory.create(TypeBuilder.build(ConfigAnnotation.class, QeiFactory.create(TypeBuilder.build(ConfigAnnotation.class, QeiFactory.create(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object object, Object obj) {
        if (object == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
