/*
 * A singleton Encoder. Its static initializer builds a nested chain of ProtoKey class descriptors
 * and hands it to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ValidatorRegistry implements Encoder {
   public static final ValidatorRegistry INSTANCE = new ValidatorRegistry();

   static {
      Class keyClass0 = ProtoKey.class;
      Class keyClass1 = ProtoKey.class;
      Class keyClass2 = ProtoKey.class;
      Class keyClass3 = ProtoKey.class;
      // The innermost descriptor wraps IntMarker(1), and each enclosing FieldBuilder.withTag adds
      // the tags 2, 3, 4 and 5 in turn.
      UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.of(ProtoKey.class, FieldBuilder.withTag(ClassDescriptor.of(keyClass3, FieldBuilder.withTag(ClassDescriptor.of(keyClass2, FieldBuilder.withTag(ClassDescriptor.of(keyClass1, FieldBuilder.withTag(ClassDescriptor.of(keyClass0, new IntMarker(1)), 2)), 3)), 4)), 5)));
   }

   @Override
   public final void validate(Object value, Object context) {
      // Every call throws: a null value leads to throw null, which raises NullPointerException,
      // and any other value raises ClassCastException.
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
