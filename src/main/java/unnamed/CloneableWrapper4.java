/*
 * Wraps a GeneratedMessage3 through AbstractMessage2, clones through duplicate() and returns the
 * wrapped message itself as the created session.
 */
package unnamed;

public final class CloneableWrapper4 extends AbstractMessage2 implements SessionFactory {
    public CloneableWrapper4(GeneratedMessage3 message) {
        super(message);
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    @Override
    public final GeneratedMessage3 createSession() {
        return message;
    }
}
