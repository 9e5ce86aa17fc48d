/*
 * A singleton encoder whose accept never completes normally: a null value throws
 * NullPointerException and any other value throws ClassCastException. Loading the class also
 * builds a field descriptor from nested single-entry maps keyed by Option.class, with option value
 * 1 innermost and levels 2, 3 and 4 around it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ObjectPairChecker implements Encoder {
   public static final ObjectPairChecker INSTANCE = new ObjectPairChecker();

   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

   static {
      Class<Option> first = Option.class;
      Class<Option> second = Option.class;
      Class<Option> third = Option.class;
      FieldDescriptorFactory.create(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(third, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(second, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(first, new OptionValue(1)), 2)), 3)), 4)));
   }
}
