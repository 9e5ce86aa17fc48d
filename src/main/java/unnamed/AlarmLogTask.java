/*
 * Runnable whose run method only reads the receiver's static int field into a local and discards
 * it.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmLogTask implements Runnable {
    @Override
    public final void run() {
        int i = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
