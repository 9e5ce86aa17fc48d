/*
 * Sends a script to the host's remote JavaScript engine with a JsResultCallback bound to the given
 * completion, then adds that completion to the host's pending list under host.lock; each path that
 * returns yields the label "evaluateJavascript Future".
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

public final class EvaluateJsCallback implements AsyncAction {

    public final PresenterView host;
    public final String script;

    public EvaluateJsCallback(PresenterView host, String script) {
        this.host = host;
        this.script = script;
    }

    @Override
    public final Object evaluate(CompletionState completion) {
        PresenterView host = this.host;
        String script = this.script;

        JsResultCallback callback = new JsResultCallback(host, completion);

        Exception error;
        try {
            if (false) {
                throw (DeadObjectException) null;
            }

            ((RemoteJsEngine) host.remote).evaluateJavascript(script, callback);
            Object lock = host.lock;
            synchronized (lock) {
                host.pendingCompletions.add(completion);
                return "evaluateJavascript Future";
            }
        } catch (DeadObjectException deadObject) {
            completion.setException(host.wrapError(deadObject).asException());
            return "evaluateJavascript Future";
        } catch (RemoteException remoteError) {
            error = remoteError;
        } catch (RuntimeException runtimeError) {
            error = runtimeError;
        }

        // Other remote or runtime failures go through wrapError and are rethrown, with the checked
        // RemoteException wrapped in a RuntimeException.
        host.wrapError(error);
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }

        throw new RuntimeException(error);
    }
}
