package unnamed;

public final class OptionEncoder5 implements iw9
{
    /**
     * The shared instance's static block runs the registration once, when the class loads.
     */
    public static final OptionEncoder5 INSTANCE = new OptionEncoder5();

    static
    {
        // Registers field tags 1 to 5 for Option
        EncoderConfig.register(TypedMapping.of(Option.class,
                TagChain.then(TypedMapping.of(Option.class,
                        TagChain.then(TypedMapping.of(Option.class,
                                TagChain.then(TypedMapping.of(Option.class,
                                        TagChain.then(TypedMapping.of(Option.class, new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    /**
     * Never returns: null input hits "throw null", which raises NullPointerException; any other
     * input gets ClassCastException.
     */
    @Override
    public final void a(Object obj, Object context)
    {
        if (obj == null)
        {
            jw9 encoderContext = (jw9) context;
            throw null;
        }
        throw new ClassCastException();
    }

}
