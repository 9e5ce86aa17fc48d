/*
 * Stands for a session that can no longer be used: it reports inactive, close does nothing and can
 * be repeated, and the other operations throw IllegalStateException with the stored state name at
 * the end of the message.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ClosedScriptSession implements ScriptSession {
    /**
     * Appended to each exception message; for example "closed" gives "Calling setConsoleCallback()
     * when closed".
     */
    public final String stateName;

    public ClosedScriptSession(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void addOnTerminatedCallback(Executor executor, TerminationCallback callback) {
        throw new IllegalStateException("Calling addOnTerminatedCallback() when ".concat(stateName));
    }

    @Override
    public final void close() {
    }

    @Override
    public final void setConsoleCallback(Executor executor, AdLoadRequest listener) {
        throw new IllegalStateException("Calling setConsoleCallback() when ".concat(stateName));
    }

    @Override
    public final ListenableFuture2 evaluateJavaScriptAsync(String script) {
        throw new IllegalStateException("Calling evaluateJavaScriptAsync() when ".concat(stateName));
    }
}
