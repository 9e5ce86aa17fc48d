/*
 * Encoder exposed as a shared INSTANCE whose encode never returns normally. Its static block
 * builds an unmodifiable three-level Option mapping, with values 1, 2 and 3 from the inside out.
 */
package unnamed;

public final class StrictOptionEncoder implements Encoder {

    public static final StrictOptionEncoder INSTANCE = new StrictOptionEncoder();

    static {
        // Runs once at class load, so a failure in these builders surfaces when the class is first
        // used.
        NegatedTypesaferMap.makeUnmodifiable(
                SingleEntryMaps.createSingleEntryMap(Option.class,
                        ImmutableMapFactory.create(
                                SingleEntryMaps.createSingleEntryMap(Option.class,
                                        ImmutableMapFactory.create(
                                                SingleEntryMaps.createSingleEntryMap(Option.class,
                                                        new EntryFieldOptions(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // The encoded type has no instances: null fails on access, anything else is the wrong type.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
