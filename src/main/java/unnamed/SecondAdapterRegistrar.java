package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class SecondAdapterRegistrar implements Encoder
{
    public static final SecondAdapterRegistrar INSTANCE;
    
    static {
        INSTANCE = new SecondAdapterRegistrar();
        // Two entries keyed on Option are built, index 1 first, then index 2.
        UnmodifiableMaps.build(MapUtils2.add(Option.class, ImmutableMapFactory.withIndex(MapUtils2.add(Option.class, new OptionFieldSpec(1)), 2)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        // Always throws: NullPointerException for null, ClassCastException for anything else.
        if (value == null) {
            final ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
            throw null;
        }
        throw new ClassCastException();
    }
}
