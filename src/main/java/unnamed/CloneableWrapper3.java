/*
 * Wraps a GeneratedMessage3 and returns that same wrapped value as the session; clone delegates to
 * duplicate.
 */
package unnamed;

public final class CloneableWrapper3 extends AbstractMessage2 implements SessionFactory {
    @Override
    public GeneratedMessage3 createSession() {
        return value;
    }

    public CloneableWrapper3(GeneratedMessage3 value) {
        super(value);
    }

    @Override
    public Object clone() {
        return duplicate();
    }
}
