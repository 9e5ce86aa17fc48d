/*
 * Field encoder singleton. Its static block builds a descriptor that binds ConfigAnnotation to a
 * tagged value made from a ProtobufAnnotation with argument 1.
 */
package unnamed;

public final class ValueEncoder implements FieldEncoder {

   public static final ValueEncoder INSTANCE = new ValueEncoder();

   static {
      Class<ConfigAnnotation> annotationType = ConfigAnnotation.class;
      DescriptorBuilder.build(TypeBuilder.bind(ConfigAnnotation.class, TaggedValueFactory.create(TypeBuilder.bind(annotationType, new ProtobufAnnotation(1)), 2)));
   }

   @Override
   public final void encode(Object eventObj, Object contextObj) {
      if (eventObj == null) {
         EncoderSink context = (EncoderSink)contextObj;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
