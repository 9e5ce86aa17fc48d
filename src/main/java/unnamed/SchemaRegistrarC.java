/*
 * Encoder singleton whose class initialiser nests single-entry maps keyed by Option.class and
 * makes the outer map unmodifiable. encode throws for every input.
 */
package unnamed;

public final class SchemaRegistrarC implements Encoder {
    public static final SchemaRegistrarC INSTANCE = new SchemaRegistrarC();

    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // All four locals refer to Option.class; they are used only in the nested calls below.
        Class<Option> cls = Option.class;
        Class<Option> cls2 = Option.class;
        Class<Option> cls3 = Option.class;
        Class<Option> cls4 = Option.class;
        // Read from the inside out: the innermost map holds TagOptions(1), and each
        // ImmutableMapFactory level around it adds the numbers 2 to 5 in turn.
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls4,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls3,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls2,
                ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls, new TagOptions(1)), 2)), 3)), 4)), 5)));
    }
}
