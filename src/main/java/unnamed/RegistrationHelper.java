/*
 * Encoder singleton whose static block registers an EncodedField annotation built with tag 1 and
 * index 2. Its accept method throws on every call.
 */
package unnamed;

public final class RegistrationHelper implements Encoder {

   public static final RegistrationHelper INSTANCE = new RegistrationHelper();

   static {
      Class<EncodedField> fieldType = EncodedField.class;
      FieldRegistry.register(AnnotationFactory.create(EncodedField.class,
            FieldTags.withIndex(AnnotationFactory.create(fieldType, new FieldTag(1)), 2)));
   }

   @Override
   public final void accept(Object obj, Object encoder) {
      if (obj == null) {
         EncoderContext context = (EncoderContext) encoder;
         throw null;
      }
      throw new ClassCastException();
   }
}
