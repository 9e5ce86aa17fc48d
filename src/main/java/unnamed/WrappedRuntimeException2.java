/*
 * Unchecked exception with RuntimeException's message, message-and-cause and cause-only
 * constructors, and a fixed serialVersionUID for stable Java serialization.
 */
package unnamed;

public class WrappedRuntimeException2 extends RuntimeException {
    static final long serialVersionUID = -4086729973971783390L;

    public WrappedRuntimeException2(String s) {
        super(s);
    }

    public WrappedRuntimeException2(String s, Throwable throwable) {
        super(s, throwable);
    }

    public WrappedRuntimeException2(Throwable throwable) {
        super(throwable);
    }
}
