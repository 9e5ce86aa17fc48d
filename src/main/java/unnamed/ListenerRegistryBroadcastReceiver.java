/*
 * Turns a broadcast's "session_state" bundle into a ResultInfo for the listener registry; intents
 * without that bundle are ignored. Status 3 with a current SplitCompat first ingests the listed
 * module names, using a ReceiveCallback that holds the info, intent and context. Any other status,
 * or no SplitCompat, notifies the registry at once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class ListenerRegistryBroadcastReceiver extends BroadcastReceiver {
    public final ReceiverRegistration2 listenerRegistry;

    public ListenerRegistryBroadcastReceiver(ReceiverRegistration2 listenerRegistry) {
        this.listenerRegistry = listenerRegistry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The stored registration is cast to SplitInstallListenerRegistry, so any other
        // implementation fails here with a ClassCastException.
        SplitInstallListenerRegistry listenerRegistry = (SplitInstallListenerRegistry) this.listenerRegistry;
        Bundle bundleExtra = intent.getBundleExtra("session_state");
        if (bundleExtra != null) {
            ResultInfo resultInfo = ResultInfo.fromBundle(bundleExtra);
            listenerRegistry.logger.debug("ListenerRegistryBroadcastReceiver.onReceive: %s", resultInfo);
            SplitCompat splitCompat = (SplitCompat) SplitCompatHolder.current.get();
            if (resultInfo.status != 3 || splitCompat == null) {
                listenerRegistry.notifyStateUpdate(resultInfo);
                return;
            }
            ArrayList moduleNames = resultInfo.moduleNames;
            ReceiveCallback receiveCallback = new ReceiveCallback(listenerRegistry, resultInfo, intent, context);
            if (SplitCompatState.enabled.get() != null) {
                splitCompat.executor.execute(new IngestRunnable(splitCompat, moduleNames, receiveCallback));
            } else {
                // In this branch this method never notifies the registry.
                Logger6.log("Ingestion should only be called in SplitCompat mode.");
            }
        }
    }
}
