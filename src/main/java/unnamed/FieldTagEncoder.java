/*
 * Registers a nested annotation entry with the field registry when the class loads, and exposes
 * one shared encoder instance.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldTagEncoder implements Encoder {
   public static final FieldTagEncoder INSTANCE = new FieldTagEncoder();

   static {
      Class<FieldTag> tagType = FieldTag.class;
      Class<FieldTag> tagType2 = FieldTag.class;
      // The innermost entry pairs FieldTag with TagValue 1. It is wrapped at index 2, that result
      // is wrapped at index 3, and only the outermost entry is registered.
      FieldRegistry.register(AnnotationEntry.of(FieldTag.class, IndexedEntry.of(AnnotationEntry.of(tagType2, IndexedEntry.of(AnnotationEntry.of(tagType, new TagValue(1)), 2)), 3)));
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
