/*
 * Listener for finished network requests that passes each finished request, and every executor
 * lookup, straight through to a wrapped listener.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.chromium.net.RequestFinishedInfo;

/**
 * Request-finished listener that forwards to another listener.
 */
public final class DelegatingRequestListener extends RequestFinishedInfo.Listener {
    public final RequestFinishedInfo.Listener delegate;

    public DelegatingRequestListener(RequestFinishedInfo.Listener delegate) {
        // The base class receives the delegate's executor, so both report the same one.
        super(delegate.getExecutor());
        this.delegate = delegate;
    }

    @Override
    public final Executor getExecutor() {
        return this.delegate.getExecutor();
    }

    @Override
    public final void onRequestFinished(RequestFinishedInfo rf) {
        this.delegate.onRequestFinished(rf);
    }
}
