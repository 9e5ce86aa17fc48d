/*
 * Wraps a GeneratedMessage3 through AbstractMessage2; createSession returns that same message, and
 * clone returns whatever copy() produces.
 */
package unnamed;

public final class ObjectWrapper extends AbstractMessage2 implements SessionFactory {

    public ObjectWrapper(GeneratedMessage3 message) {
        super(message);
    }

    @Override
    public final GeneratedMessage3 createSession() {
        return this.message;
    }

    @Override
    public final Object clone() {
        Object result = copy();
        return result;
    }
}
