/*
 * Runnable that, when run, finishes the activity reached through its stored
 * RecordServiceConnection.
 */
package unnamed;

public final class FinishActivityTask2 implements Runnable {
    public final RecordServiceConnection activity;

    public FinishActivityTask2(RecordServiceConnection serviceConnection) {
        activity = serviceConnection;
    }

    @Override
    public final void run() {
        activity.activity.finish();
    }
}
