/*
 * Singleton encoder whose handle method never returns normally; it throws for both null and
 * non-null decisions.
 */
package unnamed;

public final class CastCheckingHandler implements Encoder {
    public static final CastCheckingHandler INSTANCE = new CastCheckingHandler();

    static {
        MapFactory.of(ClassBuilder.of(CodecPlan.class, new ConfigBuilder2(1)));
    }

    @Override
    public final void handle(Object castDecision, Object context) {
        if (castDecision == null) {
            EncoderContext ctx = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
