/*
 * An Adapter whose encode never returns normally, plus a static initializer that builds a chain of
 * field descriptions for LegacyTypeModel and registers it with Registry when the class loads. A
 * null value makes encode throw NullPointerException through throw null. Any other value makes it
 * throw ClassCastException.
 */
package unnamed;

public final class LegacyTypeAdapter implements Adapter {

    @Override
    public void encode(Object t, Object context) {
        if (t == null) {
            // The context is cast before the throw, so a context that is not an ArgsHolder raises
            // ClassCastException first.
            ArgsHolder argsHolder = (ArgsHolder) context;
            throw null;
        }
        throw new ClassCastException();
    }

    public static final LegacyTypeAdapter INSTANCE = new LegacyTypeAdapter();

    static {
        Class<LegacyTypeModel> clazz1 = LegacyTypeModel.class;

        Class<LegacyTypeModel> clazz2 =
                LegacyTypeModel.class;

        // Each step wraps the one before it, in this order: factory 1, then index 2, then another
        // LegacyTypeModel layer, then index 3, then a final layer that is registered.
        ObjectFieldBuilder builder =
                ObjectFieldBuilder.of(
                        clazz1,
                        new Factory(1));
        ObjectFieldBuilder options =
                ObjectFieldOptions.withIndex(
                        builder,
                        2);
        options =
                ObjectFieldBuilder.of(
                        clazz2,
                        options);
        options =
                ObjectFieldOptions.withIndex(
                        options,
                        3);
        Registry.register(
                ObjectFieldBuilder.of(
                        LegacyTypeModel.class,
                        options));
    }
}
