/*
 * Split-install service callback stub that keeps the client and a TaskCompletionSource for
 * completing a pending Task.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SplitInstallCallback extends CallbackStub {

    public final SplitInstallClient manager;
    public final TaskCompletionSource completionSource;

    public SplitInstallCallback(SplitInstallClient splitInstallClient, TaskCompletionSource taskCompletionSource) {
        this.manager = splitInstallClient;
        // Registers this object as the local implementation for the split-install callback
        // interface descriptor, so calls carrying that descriptor are served by this stub.
        attachInterface(this, "com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
        this.completionSource = taskCompletionSource;
    }
}
