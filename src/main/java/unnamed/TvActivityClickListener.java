/*
 * Forwards each click to the TV activity's onButtonClicked; the clicked view is ignored, so one
 * listener instance can serve any button.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class TvActivityClickListener implements View.OnClickListener {
    public final TvWebRTCActivity activity;

    public TvActivityClickListener(TvWebRTCActivity tvWebRTCActivity) {
        this.activity = tvWebRTCActivity;
    }

    @Override 
    public final void onClick(View view) {
        this.activity.onButtonClicked();
    }
}
