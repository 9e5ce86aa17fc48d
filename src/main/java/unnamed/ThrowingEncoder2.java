/*
 * Encoder singleton that never encodes: a null object throws NullPointerException, and any other
 * object throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingEncoder2 implements Encoder {
    public static final ThrowingEncoder2 INSTANCE;

    static {
        INSTANCE = new ThrowingEncoder2();

        // This wraps ConfigBuilder2(1) in two tagged map levels and hands the result to
        // makeUnmodifiable, which is not kept.
        UnmodifiableMaps.makeUnmodifiable(
            ClassBuilder
            .mapOf(CodecPlan.class, AbstractCodecService.
            withTag(ClassBuilder.mapOf(CodecPlan.class,
            AbstractCodecService.withTag(ClassBuilder.mapOf(CodecPlan.class,
                    new ConfigBuilder2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
