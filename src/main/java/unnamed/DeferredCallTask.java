/*
 * Captures everything needed for one deferred result delivery, so that run() can later call
 * SessionOwner.deliverResult with the stored callback, token, code and failure.
 */
package unnamed;

public final class DeferredCallTask implements Runnable {
    public final SessionOwner target;
    public final EncoderConfig2 callback;
    public final long token;
    public final byte code;
    public final RuntimeException failure;

    public DeferredCallTask(SessionOwner sessionOwner, EncoderConfig2 encoderConfig, long token, int code, RuntimeException runtimeException) {
        this.target = sessionOwner;
        this.callback = encoderConfig;
        this.token = token;
        // The code is narrowed to a byte, so values outside -128..127 wrap; for example, 200 is
        // stored as -56.
        this.code = (byte)code;
        this.failure = runtimeException;
    }

    @Override
    public final void run() {
        byte code = this.code;
        RuntimeException runtimeException = this.failure;
        this.target.deliverResult(this.callback, this.token, code, runtimeException);
    }
}
