/*
 * Serves as a shared ObjectWriter whose write method never completes normally, and whose class
 * initializer builds a nested ProtoKey descriptor.
 */
package unnamed;

public final class ClassRegistrationHook implements ObjectWriter {
  public static final ClassRegistrationHook instance = new ClassRegistrationHook();

  @Override
  public final void write(Object obj, Object objectEncoderContext) {
    // The context cast runs before throw null, so a null object with a context of the wrong type
    // raises ClassCastException rather than NullPointerException.
    if (obj == null) {
      WriterContext context = (WriterContext) objectEncoderContext;
      throw null;
    }
    // Any non-null object is rejected.
    throw new ClassCastException();
  }

  static {
    Class<ProtoKey> innerClass = ProtoKey.class;
    Class<ProtoKey> middleClass = ProtoKey.class;
    // Nests three ProtoKey descriptors with tags 1, 2 and 3 from the inside out, then hands the
    // outermost one to makeUnmodifiable once, when the class is initialized.
    UnmodifiableMaps.makeUnmodifiable(ClassDescriptor.of(ProtoKey.class,
            FieldBuilder.withTag(ClassDescriptor.of(middleClass,
                    FieldBuilder.withTag(ClassDescriptor.of(innerClass, new IntMarker(1)), 2)), 3)));
  }
}
