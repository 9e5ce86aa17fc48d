package unnamed;

public final class OptionRegistrar2 implements MessageEncoder {
    public static final OptionRegistrar2 instance = new OptionRegistrar2();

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
