/*
 * Holds a shared Encoder singleton. Its static block runs once, when the class loads, and passes a
 * CodecPlanFactory built with 1 and paired with CodecPlan.class to UnmodifiableMaps.a.
 */
package unnamed;

public final class CodecPlanAdapterRegistrar implements Encoder {
    public static final CodecPlanAdapterRegistrar INSTANCE = new CodecPlanAdapterRegistrar();

    static {
        UnmodifiableMaps.a(ClassBuilder.a(CodecPlan.class, new CodecPlanFactory(1)));
    }

    @Override
    public final void encode(Object source, Object destination) {
        // A null source first casts the destination to EncodingContext, and throw null then raises
        // NullPointerException. Any other source raises ClassCastException.
        if (source == null) {
            EncodingContext encoderContext = (EncodingContext) destination;
            throw null;
        }
        throw new ClassCastException();
    }

}
