package unnamed;

/**
 * Message builder whose createSession returns the instance it wraps and whose clone delegates to
 * copyBuilder.
 */
public final class SessionMessageBuilder extends AbstractMessage2 implements SessionFactory {
    @Override
    public final GeneratedMessage3 createSession() {
        return this.instance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public SessionMessageBuilder(GeneratedMessage3 generatedMessage3) {
        super(generatedMessage3);
    }
}
