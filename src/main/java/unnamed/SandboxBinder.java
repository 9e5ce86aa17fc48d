/*
 * Binds to a sandbox service on behalf of a completer. The static readyToConnect flag admits one
 * binding at a time, and the completer is handed to a ServiceConnectionImpl. On a successful bind,
 * unbindService is registered as a completer listener on the main executor. On a failed bind, the
 * completer is given an exception straight away.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

public final class SandboxBinder implements AsyncAction {

    public final Context context;

    public final Intent intent;

    public SandboxBinder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final Object bindSandbox(CompletionState completer) {
        Context localCtx = context;
        ServiceConnectionImpl connection = new ServiceConnectionImpl(localCtx, completer);

        // compareAndSet claims the single slot atomically. If the slot is already taken, the
        // completer fails and no bind is attempted.
        if (!SandboxConnector.readyToConnect.compareAndSet(true, false)) {
            completer.setException(new IllegalStateException("Binding to already bound service"));
            return "JavaScriptSandbox Future";
        }

        try {
            boolean bound = localCtx.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE | Context.BIND_EXTERNAL_SERVICE);

            if (bound) {
                Executor executor = ContextCompatHelper.getMainExecutor(localCtx);
                completer.addListener(
                        () -> localCtx.unbindService(connection),
                        executor
                );
            } else {
                // On a false result, as on a SecurityException below, the connection is unbound
                // and readyToConnect is set back to true, so a later call can try again.
                localCtx.unbindService(connection);
                SandboxConnector.readyToConnect.set(true);
                completer.setException(
                        new RuntimeException("bindService() returned false " + intent)
                );
            }
        } catch (SecurityException e) {
            localCtx.unbindService(connection);
            SandboxConnector.readyToConnect.set(true);
            completer.setException(e);
        }

        // Every path returns the same fixed label string whatever the outcome; the binding result
        // reaches the caller only through the completer.
        return "JavaScriptSandbox Future";
    }
}
