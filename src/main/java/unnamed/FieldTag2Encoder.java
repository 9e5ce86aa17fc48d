/*
 * Registers a FieldTag2 annotation entry carrying tag value 1 with the field registry when the
 * class loads, and exposes one shared encoder instance.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldTag2Encoder implements Encoder {
   public static final FieldTag2Encoder INSTANCE = new FieldTag2Encoder();

   static {
      FieldRegistry.register(AnnotationEntry2.of(FieldTag2.class, new TagValue2(1)));
   }

   @Override
   public void encode(Object object, Object context) {
      if (object == null) {
         ObjectEncoderContext c = (ObjectEncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
