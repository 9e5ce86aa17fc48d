/*
 * Combines message factories and delegates to the first one that supports a given class.
 */
package unnamed;

public final class FactoryChain implements MessageFactory2 {
    public final MessageFactory2[] factories;


    @Override
    public final MessageInfo3 createFactory(Class cls) {
        // Only the first two factories are consulted, in array order, so the array needs at least
        // two entries.
        for (int i = 0; i < 2; i++) {
            MessageFactory2 messageFactory = this.factories[i];
            if (messageFactory.isSupported(cls)) return messageFactory.createFactory(cls);
        }
        String concat = "No factory is available for message type: ".concat(cls.getName());
        // If fail returns instead of throwing, the caller gets null.
        Failures.fail(concat);
        return null;
    }

    @Override
    public final boolean isSupported(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (this.factories[i].isSupported(cls)) return true;
        }
        return false;
    }

    public FactoryChain(MessageFactory2... messageFactoryArr) {
        this.factories = messageFactoryArr;
    }
}
