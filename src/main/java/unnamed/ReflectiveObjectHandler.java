/*
 * Singleton Encoder. Its static initializer builds an unmodifiable property map for Option, with
 * option tags 1 to 4 nested inside one another, each level wrapping the one below.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ReflectiveObjectHandler implements Encoder {
   public static final ReflectiveObjectHandler INSTANCE = new ReflectiveObjectHandler();

   @Override
   public final void encode(Object obj, Object encCtx) {
      if (obj == null) {
         ObjectEncoderContext ctx = (ObjectEncoderContext) encCtx;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      Class<Option> firstType = Option.class;
      Class<Option> secondType = Option.class;
      Class<Option> thirdType = Option.class;
      UnmodifiableMaps.makeUnmodifiable(OptionProperties.of(Option.class,
         OptionTag.of(OptionProperties.of(thirdType,
            OptionTag.of(OptionProperties.of(secondType,
               OptionTag.of(OptionProperties.of(firstType, new FieldOptions(1)), 2)), 3)), 4)));
   }
}
