package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Holds at most one back callback. register and unregister do nothing when it is already in the
 * requested state.
 */
public class BackCallbackRegistrar {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackTarget backTarget) {
        return new OnBackInvokedCallback() {
            @Override // android.window.OnBackInvokedCallback
            public final void onBackInvoked() {
                backTarget.onBackInvoked();
            }
        };
    }

    public void register(BackTarget backTarget, View view, boolean z) {
        if (this.callback != null) {
            return;
        }
        OnBackInvokedDispatcher onBackInvokedDispatcherFindOnBackInvokedDispatcher = view.findOnBackInvokedDispatcher();
        // Without a dispatcher nothing is stored, so a later register can try again.
        if (onBackInvokedDispatcherFindOnBackInvokedDispatcher != null) {
            OnBackInvokedCallback onBackInvokedCallbackCreateCallback = createCallback(backTarget);
            this.callback = onBackInvokedCallbackCreateCallback;
            // With z set the callback gets PRIORITY_OVERLAY (1000000), otherwise PRIORITY_DEFAULT
            // (0).
            onBackInvokedDispatcherFindOnBackInvokedDispatcher.registerOnBackInvokedCallback(z ? 1000000 : 0, onBackInvokedCallbackCreateCallback);
        }
    }

    public void unregister(View view) {
        if (this.callback == null) {
            return;
        }
        OnBackInvokedDispatcher onBackInvokedDispatcherFindOnBackInvokedDispatcher = view.findOnBackInvokedDispatcher();
        // Without a dispatcher the callback is kept, so unregister can be retried.
        if (onBackInvokedDispatcherFindOnBackInvokedDispatcher != null) {
            onBackInvokedDispatcherFindOnBackInvokedDispatcher.unregisterOnBackInvokedCallback(this.callback);
            this.callback = null;
        }
    }
}
