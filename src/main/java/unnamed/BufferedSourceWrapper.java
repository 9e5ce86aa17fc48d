/*
 * Adds nothing to ObservableWrapperBase beyond passing the delegate to it.
 */
package unnamed;

public final class BufferedSourceWrapper extends ObservableWrapperBase {

    public BufferedSourceWrapper(GeneratedMessageLite2 delegate) {
        super(delegate);
    }
}
