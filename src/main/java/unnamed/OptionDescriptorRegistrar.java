package unnamed;

public final class OptionDescriptorRegistrar implements Encoder {
    public static final OptionDescriptorRegistrar instance = new OptionDescriptorRegistrar();

    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Registers Option entries with index 1 (innermost) and index 2. The unmodifiable result
        // is not kept.
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(Option.class, new OptionFieldOptions(1)), 2)));
    }
}
