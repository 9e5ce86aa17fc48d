/*
 * Singleton encoder whose static block builds a three-level nested chain of single-entry maps
 * keyed by Option, ending in EntryTag(1), and discards the result.
 */
package unnamed;

public final class SingleFieldSchema implements Encoder {
   public static final SingleFieldSchema INSTANCE = new SingleFieldSchema();

   static {
      Class<Option> level1 = Option.class;
      Class<Option> level2 = Option.class;
      UnmodifiableMaps.makeUnmodifiable(EntryMaps.createSingleEntryMap(Option.class,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level2,
            ImmutableMapFactory.create(EntryMaps.createSingleEntryMap(level1, new EntryTag(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // A null value throws NullPointerException after the context cast; any other value throws
      // ClassCastException.
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
