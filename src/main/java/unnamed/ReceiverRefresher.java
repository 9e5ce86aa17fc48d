/*
 * A broadcast receiver that tells its owner to refresh on each broadcast, ignoring the context and
 * intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverRefresher extends BroadcastReceiver {
    public final ReceiverOwner owner;

    public ReceiverRefresher(ReceiverOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.refresh();
    }
}
