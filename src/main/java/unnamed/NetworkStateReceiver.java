/*
 * Broadcast receiver that turns airplane-mode and connectivity-change broadcasts into messages on
 * the owning dispatcher's handler. The work then runs on that handler's thread rather than in
 * onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateReceiver extends BroadcastReceiver {
    public final ConnectivityDispatcher owner;


    public NetworkStateReceiver(ConnectivityDispatcher dispatcher) {
        this.owner = dispatcher;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null intent and any action other than these two are ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                // An airplane-mode broadcast without a state extra is dropped. Otherwise message
                // 10 carries arg1 = 1 when airplane mode is on and 0 when it is off.
                if (intent.hasExtra("state")) {
                    ConnectivityDispatcher dispatcher = owner;
                    dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(10, intent.getBooleanExtra("state", false) ? 1 : 0, 0));
                    return;
                }
                return;
            } else if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                return;
            } else {
                StringBuilder sb = DebugText.BUFFER;
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // getActiveNetworkInfo returns null when there is no active network, and that null
                // is still sent as the obj of message 9.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                ConnectivityDispatcher dispatcher2 = owner;
                dispatcher2.handler.sendMessage(dispatcher2.handler.obtainMessage(9, activeNetworkInfo));
                return;
            }
        }
    }
}
