/*
 * Wraps a result callback so that the executor the work ran on is shut down once a result arrives.
 * It does this after delivering either a success or a failure. Because the shutdown is in a
 * finally block, it also happens when the wrapped callback throws.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownCallback extends ResultCallback6 {
    public final ResultCallback6 delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(ResultCallback6 resultCallback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = resultCallback;
        this.executor = threadPoolExecutor;
    }

    @Override // unnamed.ResultCallback6
    public final void onFailure(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onFailure(th);
        } finally {
            // shutdown lets tasks already queued finish but rejects new ones. Any exception from
            // the delegate still propagates after it.
            threadPoolExecutor.shutdown();
        }
    }

    @Override // unnamed.ResultCallback6
    public final void onSuccess(EmojiMetadataRepo emojiMetadataRepo) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            // The metadata repository is passed through unchanged. Shutdown happens only after the
            // delegate returns or throws.
            this.delegate.onSuccess(emojiMetadataRepo);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
