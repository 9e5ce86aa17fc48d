/*
 * Singleton field encoder. Its static block builds nested single-entry option maps and makes the
 * outer one unmodifiable, and its validate throws for every argument.
 */
package unnamed;

public final class ProtoFieldValidatorFull implements FieldEncoder {
   public static final ProtoFieldValidatorFull INSTANCE = new ProtoFieldValidatorFull();

   static {
      // The maps are built inside out: the innermost map holds FieldOptions(1), and each enclosing
      // level wraps the previous map with indices 2 through 9, nine maps in all.
      UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class,
            ImmutableMapFactory.withIndex(MapUtils2.createSingleEntryMap(Option.class, new FieldOptions(1)), 2)),
            3)), 4)), 5)), 6)), 7)), 8)), 9)));
   }

   @Override
   public final void validate(Object value, Object context) {
      // A null value raises NullPointerException through throw null; any other value raises
      // ClassCastException.
      if (value == null) {
         EncodingContext encodingContext = (EncodingContext)context;
         throw null;
      }
      throw new ClassCastException();
   }
}
