/*
 * Wraps a message so that createSession returns the wrapped message itself and clone returns the
 * base class's copy().
 */
package unnamed;

public final class CloneableWrapper2 extends AbstractMessage2 implements SessionFactory {
    @Override
    public final GeneratedMessage3 createSession() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableWrapper2(GeneratedMessage3 generatedMessage) {
        super(generatedMessage);
    }
}
