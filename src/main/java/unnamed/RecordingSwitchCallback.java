/*
 * Logs an error when switching from baby monitoring to recording fails.
 */
package unnamed;

import android.util.Log;

public final class RecordingSwitchCallback implements ActionCallback {
    @Override
    public final void logFailure() {
        Log.e( "failed toast", "Switching from baby monitoring to recording");
    }
}
