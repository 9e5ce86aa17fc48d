package unnamed;

public final class OptionEncoder2 implements Encoder {
    public static final OptionEncoder2 INSTANCE = new OptionEncoder2();

    static {
        Class<Option> type = Option.class;
        ImmutableMapFactory.create(SingletonMaps.create(Option.class,
                TagRegistry.withTag(SingletonMaps.create(type, new OptionFieldConfig(1)), 2)));
    }

    /**
     * Never returns normally. null raises NullPointerException through "throw null", and other
     * values raise ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object encoderContext) {
        // Any non-null value is rejected
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
