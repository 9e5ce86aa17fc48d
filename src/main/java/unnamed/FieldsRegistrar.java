/*
 * Singleton ValueEncoder whose static block nests three ProtoKey descriptors, the innermost
 * carrying IntMarker(1) and the outer two wrapped with 2 and 3. It passes them to
 * AtomicBuilder.build and ignores the return value.
 */
package unnamed;

public final class FieldsRegistrar implements ValueEncoder {
  public static final FieldsRegistrar INSTANCE = new FieldsRegistrar();

  static {
    Class<ProtoKey> type = ProtoKey.class;
    Class<ProtoKey> type2 = ProtoKey.class;
    AtomicBuilder.build(ClassDescriptor.of(ProtoKey.class, FieldBuilder.wrap(ClassDescriptor.of(type2, FieldBuilder.wrap(ClassDescriptor.of(type, new IntMarker(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object value, Object target) {
    if (value == null) {
      EncodingContext context = (EncodingContext) target;
      throw null;
    }
    throw new ClassCastException();
  }
}
