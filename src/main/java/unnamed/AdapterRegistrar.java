/*
 * Provides a shared singleton encoder whose static setup builds an unmodifiable map from four
 * chained CodecPlan entries numbered one to four; encode has no path that returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class AdapterRegistrar implements Encoder
{
    public static final AdapterRegistrar INSTANCE;
    
    static {
        INSTANCE = new AdapterRegistrar();
        UnmodifiableMaps.build(ClassBuilder.add(CodecPlan.class, ConfigRegistry.withIndex(ClassBuilder.add(CodecPlan.class, ConfigRegistry.withIndex(ClassBuilder.add(CodecPlan.class, ConfigRegistry.withIndex(ClassBuilder.add(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)), 4)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        // A null value throws a NullPointerException through throw null, and any other value
        // throws ClassCastException.
        if (value == null) {
            final ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
            throw null;
        }
        throw new ClassCastException();
    }
}
