/*
 * Message wrapper that exposes the wrapped GeneratedMessage3 through MessageAccessor and
 * implements clone by delegating to duplicate.
 */
package unnamed;

public final class ValueHolder3 extends AbstractMessage2 implements MessageAccessor {
    @Override
    public final GeneratedMessage3 getMessage() {
        return message;
    }

    @Override // java.lang.Object
    public final Object clone() {
        return duplicate();
    }

    public ValueHolder3(GeneratedMessage3 generatedMessage3) {
        super(generatedMessage3);
    }
}
