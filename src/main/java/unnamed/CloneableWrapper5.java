/*
 * Wrapper over a GeneratedMessage3 whose createSession returns the wrapped message and whose clone
 * returns duplicate().
 */
package unnamed;

public final class CloneableWrapper5 extends AbstractMessage2 implements SessionFactory {
    public CloneableWrapper5(GeneratedMessage3 value) {
        super(value);
    }

    @Override
    public final GeneratedMessage3 createSession() {
        return message;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }
}
