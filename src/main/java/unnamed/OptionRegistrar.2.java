package unnamed;

public final class OptionRegistrar implements MessageEncoder {
    public static final OptionRegistrar instance = new OptionRegistrar();

    static {
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, new ProtoFieldOptions(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
