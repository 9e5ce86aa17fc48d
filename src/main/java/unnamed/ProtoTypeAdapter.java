/*
 * Encoder singleton whose encode only exits by throwing: a null value raises NullPointerException
 * and any other value raises ClassCastException. Its static initializer nests five ProtoKey class
 * descriptors, marked 1 through 5 from the innermost out, and passes the result to
 * makeUnmodifiable.
 */
package unnamed;

public final class ProtoTypeAdapter implements Encoder {
   public static final ProtoTypeAdapter INSTANCE = new ProtoTypeAdapter();

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         throw null;
      }

      throw new ClassCastException();
   }

   static {
      UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.create(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.create(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.create(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.create(ProtoKey.class, FieldBuilder.withField(ClassDescriptor.create(ProtoKey.class, new IntMarker(1)), 2)), 3)), 4)), 5)));
   }
}
