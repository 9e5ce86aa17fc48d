/*
 * Wraps a message so it can act as a SessionFactory that hands out the wrapped message itself,
 * while clone returns a copied builder.
 */
package unnamed;

public final class CloneableWrapper extends AbstractMessage2 implements SessionFactory {
    @Override
    public final GeneratedMessage3 createSession() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public CloneableWrapper(GeneratedMessage3 generatedMessage) {
        super(generatedMessage);
    }
}
