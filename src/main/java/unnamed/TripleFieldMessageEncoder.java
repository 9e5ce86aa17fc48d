/*
 * Encoder singleton for TripleFieldMessage; its static block nests class schemas tagged 1, 2 and 3
 * and makes the result unmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TripleFieldMessageEncoder implements Encoder {

   public static final TripleFieldMessageEncoder instance = new TripleFieldMessageEncoder();

   public TripleFieldMessageEncoder() {}

   static {
        Class messageClass = TripleFieldMessage.class;
     UnmodifiableMaps.makeUnmodifiable(ClassSchemaBuilder.create(TripleFieldMessage.class, TagFieldFactory.create(ClassSchemaBuilder.create(messageClass,
             TagFieldFactory.create(ClassSchemaBuilder.create(messageClass, new ProtobufTagAnnotation(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object message, Object context) {
      // accept never completes normally: a null message raises NullPointerException and anything
      // else raises ClassCastException.
      if (message == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
