/*
 * Singleton Encoder whose static initializer registers, once at class load, a binding chain for
 * EncodedModel nested six levels deep with the numbers 1 to 6, each wrapping the previous binding.
 * Its accept never encodes anything: a null value raises NullPointerException through throw null,
 * and any other value raises ClassCastException.
 */
package unnamed;

public final class ModelSchemaRegistry implements Encoder {
    public static final ModelSchemaRegistry INSTANCE = new ModelSchemaRegistry();

    static {
        // Builds the nested field chain for the model type and registers it.
        TypeRegistration.register(ModelTypeBinding.of(EncodedModel.class,
                ModelFieldStep.withTag(ModelTypeBinding.of(EncodedModel.class,
                ModelFieldStep.withTag(ModelTypeBinding.of(EncodedModel.class,
                ModelFieldStep.withTag(ModelTypeBinding.of(EncodedModel.class,
                ModelFieldStep.withTag(ModelTypeBinding.of(EncodedModel.class,
                ModelFieldStep.withTag(ModelTypeBinding.of(EncodedModel.class,
                new ModelFieldSeed(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
