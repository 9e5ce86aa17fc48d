/*
 * A singleton Encoder whose accept never returns normally: a null first argument casts the second
 * to EncodingContext and then throws NullPointerException, and any non-null first argument gets
 * ClassCastException.
 */
package unnamed;

public final class ConverterRegistrar implements Encoder {
    public static final ConverterRegistrar INSTANCE = new ConverterRegistrar();

    @Override
    public final void accept(Object object, Object object2) {
        if (object == null) {
            EncodingContext encodingContext = (EncodingContext)object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once at class load: starting from ConfigBuilder2(1), it alternates ClassBuilder.add
        // with CodecPlan.class and ConfigRegistry.annotate with 2 through 7, then passes the
        // result to makeUnmodifiable.
        UnmodifiableMaps.makeUnmodifiable(ClassBuilder.add(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.add(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.add(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.add(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.add(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.add(CodecPlan.class, ConfigRegistry.annotate(ClassBuilder.add(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
