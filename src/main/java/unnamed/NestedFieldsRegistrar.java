/*
 * Singleton ValueEncoder whose static block builds six nested ConfigAnnotation descriptors. The
 * innermost carries ProtobufAnnotation(1), and each outer layer is tagged 2 through 6 by
 * TagFactory. The outermost layer goes to AtomicBuilder.build, whose result is ignored.
 */
package unnamed;

public final class NestedFieldsRegistrar implements ValueEncoder {
  public static final NestedFieldsRegistrar INSTANCE = new NestedFieldsRegistrar();

  static {
    Class<ConfigAnnotation> type = ConfigAnnotation.class;
    Class<ConfigAnnotation> type2 = ConfigAnnotation.class;
    Class<ConfigAnnotation> type3 = ConfigAnnotation.class;
    Class<ConfigAnnotation> type4 = ConfigAnnotation.class;
    Class<ConfigAnnotation> type5 = ConfigAnnotation.class;
    // Read from the inside out: tag 2 wraps the ProtobufAnnotation(1) descriptor, tag 3 wraps
    // that, and so on until the outermost ConfigAnnotation descriptor holds tag 6.
    AtomicBuilder.build(TypeBuilder.of(ConfigAnnotation.class,
        TagFactory.create(TypeBuilder.of(type5,
        TagFactory.create(TypeBuilder.of(type4, TagFactory.create(TypeBuilder.of(type3, TagFactory.create(TypeBuilder.of(type2, TagFactory.create(TypeBuilder.of(type, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)), 6)));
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
