/*
 * Broadcast receiver bound to a ScreenRecorderTileCaptureActivity: on the ACTION_TILE_FGS_READY
 * action it cancels the activity's pending timeout callback and finishes the activity, and it
 * ignores every other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvitro.recorderengine.ScreenRecorderTileCaptureActivity;

public final class TileFgsReadyReceiver extends BroadcastReceiver {
    public final ScreenRecorderTileCaptureActivity activity;

    public TileFgsReadyReceiver(ScreenRecorderTileCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.selvitro.recorderengine.ACTION_TILE_FGS_READY".equals(intent.getAction())) {
            ScreenRecorderTileCaptureActivity activity = this.activity;
            // The timeout is removed first so that it cannot fire after the activity has already
            // been finished here.
            activity.handler.removeCallbacks(activity.timeoutRunnable);
            activity.finish();
        }
    }
}
