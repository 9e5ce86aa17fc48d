/*
 * Singleton encoder whose static block builds an eight-level nested chain of single-entry maps
 * keyed by Option, then discards the result. Its encode method never returns normally.
 */
package unnamed;

public final class NestedChainSchema implements Encoder {
   public static final NestedChainSchema Instance = new NestedChainSchema();

   static {
      Class<Option> level1 = Option.class;
      Class<Option> level2 = Option.class;
      Class<Option> level3 = Option.class;
      Class<Option> level4 = Option.class;
      Class<Option> level5 = Option.class;
      Class<Option> level6 = Option.class;
      Class<Option> level7 = Option.class;
      // The innermost map sends Option to EntryTag(1). Each outer level wraps the previous map
      // using the next number, 2 through 8, and the outermost map is made unmodifiable.
      UnmodifiableMaps.makeUnmodifiable(EntryMaps.createSingleEntryMap(Option.class,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level7,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level6,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level5,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level4,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level3,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level2,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level1, new EntryTag(1)), 2)), 3)), 4)), 5)), 6)), 7)),
            8)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // A null value casts the context, which throws ClassCastException for a wrong type, and then
      // throws NullPointerException through throw null. Any non-null value throws
      // ClassCastException.
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
