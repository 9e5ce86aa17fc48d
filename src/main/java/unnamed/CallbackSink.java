package unnamed;

/**
 * Stateless encoder shared through INSTANCE; the static block only builds a descriptor and keeps
 * nothing.
 */
public final class CallbackSink implements Encoder {
   public static final CallbackSink INSTANCE = new CallbackSink();

   static {
      // Builds the tag-1 field descriptor; the result is not kept.
      FieldDescriptorFactory.create(AnnotationMap.of(ProtoTag.class, new ProtoTagValue(1)));
   }

   @Override
   public final void accept(Object value, Object context) {
      // Every call fails: null values throw, any other value fails the cast.
      if (value == null) {
         MapObjectEncoderContext encoderContext = (MapObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
