/*
 * Wraps a generated message: createSession returns the wrapped message itself, not a copy, and
 * clone delegates to copyBuilder.
 */
package unnamed;

public final class CloneableWrapper7 extends AbstractMessage2 implements SessionFactory {

    @Override
    public final GeneratedMessage3 createSession() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public CloneableWrapper7(GeneratedMessage3 generatedMessage3) {
        super(generatedMessage3);
    }
}
