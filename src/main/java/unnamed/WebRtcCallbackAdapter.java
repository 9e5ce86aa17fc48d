/*
 * Forwards each value and message, together with the stored listener, index and device, to a
 * StringPairUiTask that runs on the activity's UI thread.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class WebRtcCallbackAdapter implements StringPairCallback {
    public final TvWebRTCActivity activity;
    public final LanDiscovery listener;
    public final int index;
    public final NearbyDevice callback;

    public WebRtcCallbackAdapter(TvWebRTCActivity activity, LanDiscovery listener, int index, NearbyDevice callback) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onStringPair(String value, String message) {
        // runOnUiThread runs the task at once when already on the UI thread; otherwise it posts
        // the task.
        activity.runOnUiThread(new StringPairUiTask(activity, listener, index, value, message, callback));
    }
}
