/*
 * Encoder singleton whose encode method always throws; its static block builds a nested
 * unmodifiable map keyed by Option.class at levels 1, 2 and 3 and keeps no reference to it.
 */
package unnamed;

public final class ProtoSchemaRegistrar implements ValueEncoder {
   public static final ProtoSchemaRegistrar INSTANCE = new ProtoSchemaRegistrar();

   static {
      Class<Option> optionClass = Option.class;
      Class<Option> optionClass2 = Option.class;
      UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(optionClass2, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(optionClass, new FieldOptions(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // A null value hits throw null, which raises NullPointerException; any non-null value raises
      // ClassCastException.
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
