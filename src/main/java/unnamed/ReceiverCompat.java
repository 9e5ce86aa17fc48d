/*
 * Static helpers around Context. registerReceiverCompat chooses between two registerReceiver
 * overloads based on the caller's flags and permission.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver,
                                                IntentFilter filter, String broadcastPermission,
                                                Handler scheduler, int flags) {
        boolean notExported = (flags & Context.RECEIVER_NOT_EXPORTED) != 0;
        // A non-exported receiver with no permission is guarded by the permission from
        // ContextCompatHelper and registered through the overload that takes no flags.
        if(notExported && broadcastPermission == null) {
            String dynamicReceiverPermission = ContextCompatHelper.getDynamicReceiverPermission(context);
            return context.registerReceiver(receiver, filter, dynamicReceiverPermission, scheduler);
        } else {
            boolean hidden = (flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS) != 0;
            // Only the RECEIVER_VISIBLE_TO_INSTANT_APPS bit is forwarded and every other bit is
            // dropped. For example, RECEIVER_EXPORTED combined with VISIBLE_TO_INSTANT_APPS passes
            // on VISIBLE_TO_INSTANT_APPS alone, and RECEIVER_NOT_EXPORTED with a permission given
            // passes on 0.
            int flag = hidden ? Context.RECEIVER_VISIBLE_TO_INSTANT_APPS : 0;
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flag);
        }
    }

}
