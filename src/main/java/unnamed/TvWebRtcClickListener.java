package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

// Click listener that forwards clicks to the TV WebRTC activity.
public final class TvWebRtcClickListener implements View.OnClickListener {
    public final TvWebRTCActivity activity;

    public TvWebRtcClickListener(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        this.activity.handleButtonClick();
    }
}
