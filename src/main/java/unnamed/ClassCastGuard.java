/*
 * Encoder whose checkCast ends in a throw on every call: a ClassCastException for any non-null
 * value, and a throw on the null path too. Its static block creates INSTANCE and hands
 * UnmodifiableMaps a nest of TypeBuilder and TagFactory values numbered 1 to 4.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassCastGuard implements Encoder {
   public static final ClassCastGuard INSTANCE;

   static {
      Class<ConfigAnnotation> configClass = ConfigAnnotation.class;
      INSTANCE = new ClassCastGuard();
      UnmodifiableMaps.makeUnmodifiable(TypeBuilder.of(configClass, TagFactory.create(TypeBuilder.of(configClass, TagFactory.create(TypeBuilder.of(configClass, TagFactory.create(TypeBuilder.of(configClass, new ProtobufAnnotation(1)), 2)), 3)), 4)));
   }

   public final void checkCast(Object value, Object context) {
      if(value != null) {
         throw new ClassCastException();
      } else {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      }
   }
}
