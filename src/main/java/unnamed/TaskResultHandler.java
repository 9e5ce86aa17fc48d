/*
 * Completes a listener task from the owner's minor value: 4 sets the result to true, 3 or 5 set it
 * to false, and any other value does nothing. After setting a result, it unregisters from the
 * client the key built from the entry and ListenerTaskEntry's simple name, passing 27306.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultHandler implements ListenerNotifier {
    public final TimeRangeParcel owner;

    public TaskResultHandler(RegistrationClient registrationClient, TimeRangeParcel timeRangeParcel) {
        this.owner = timeRangeParcel;
    }

    @Override
    public final void onSuccess(Object obj) {
        ListenerTaskEntry entry = (ListenerTaskEntry) obj;
        LocationClientBase client = entry.client;
        TaskCompletionSource taskSource = entry.taskSource;
        int minor = this.owner.minor;
        if (minor != 3) {
            if (minor == 4) {
                // trySetResult leaves an already completed task unchanged instead of throwing.
                taskSource.trySetResult(Boolean.TRUE);
                client.unregisterListener(ListenerKeys.createKey(entry, ListenerTaskEntry.class.getSimpleName()), 27306);
                return;
            }
            if (minor != 5) {
                return;
            }
        }
        taskSource.trySetResult(Boolean.FALSE);
        client.unregisterListener(ListenerKeys.createKey(entry, ListenerTaskEntry.class.getSimpleName()), 27306);
    }

    @Override
    public final void onCancel() {
    }
}
