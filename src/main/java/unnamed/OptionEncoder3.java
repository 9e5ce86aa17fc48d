package unnamed;

public final class OptionEncoder3 implements Encoder {
    public static final OptionEncoder3 INSTANCE = new OptionEncoder3();

    @Override
    public final void encode(Object obj, Object ctx) {
        // encode never returns normally: null throws NullPointerException, and any other object
        // throws ClassCastException.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Registration runs once, when the class is first initialised, with nested field specs.
        Class<Option> type = Option.class;
        UnmodifiableMaps.register(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.field(MapUtils2.createSingleEntryMap(type, ImmutableMapFactory.field(MapUtils2.createSingleEntryMap(type, new OptionFieldSpec(1)), 2)), 3)));
    }
}
