/*
 * Immutable bundle of a TvWebRTCActivity, a WebRtcClient and an enabled flag, set once in the
 * constructor and read through public fields.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class TvWebRtcLaunchParams {
    public final TvWebRTCActivity activity;
    public final WebRtcClient options;
    public final boolean enabled;

    public TvWebRtcLaunchParams(TvWebRTCActivity activity, WebRtcClient options, boolean enabled) {
        this.activity = activity;
        this.options = options;
        this.enabled = enabled;
    }
}
