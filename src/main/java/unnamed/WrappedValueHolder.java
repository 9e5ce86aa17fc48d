/*
 * Wraps a GeneratedMessage3: createSession returns the inherited message, and clone delegates to
 * copy().
 */
package unnamed;

public final class WrappedValueHolder extends AbstractMessage2 implements SessionFactory {
    @Override
    public final GeneratedMessage3 createSession() {
        return message;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public WrappedValueHolder(GeneratedMessage3 message) {
        super(message);
    }
}
