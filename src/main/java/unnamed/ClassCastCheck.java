/*
 * Singleton value encoder whose static initializer registers with DescriptorRegistry a chain of
 * tags 1 through 4 bound to EncodedMessage, and whose verify call never returns normally.
 */
package unnamed;

public final class ClassCastCheck implements ValueEncoder {
   public static final ClassCastCheck INSTANCE = new ClassCastCheck();

   static {
      Class<EncodedMessage> first = EncodedMessage.class;
      Class<EncodedMessage> second = EncodedMessage.class;
      Class<EncodedMessage> third = EncodedMessage.class;
      // registers tags 1 to 4 for the message class
      DescriptorRegistry.register(ClassKeys.bind(EncodedMessage.class, TagChain.append(ClassKeys.bind(third, TagChain.append(ClassKeys.bind(second, TagChain.append(ClassKeys.bind(first, new ProtoTag(1)), 2)), 3)), 4)));
   }

   /**
    * A null value reaches throw null, which raises NullPointerException; any other value raises
    * ClassCastException.
    */
   public final void verify(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
