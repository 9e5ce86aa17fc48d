/*
 * Runnable that refreshes the activity's connection views from its flags: the status text, hint
 * visibility, mode label and indicator. It then calls refreshControls.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class UiUpdateTask
implements Runnable {
    public final TvWebRTCActivity activity;
    public final String text;
    public final boolean hidden;

    @Override
    public final void run() {
        int liveShown = TvWebRTCActivity.instanceCount;
        // The value read from instanceCount is overwritten at once; liveShown is 1 only when the
        // activity is connected and not stopped.
        liveShown = !this.activity.connected || this.activity.isStopped ? 0 : 1;
        if (this.activity.statusTextView != null) {
            this.activity.statusTextView.setText(this.text);
            // The status text is VISIBLE (0) only when not live, and GONE (8) otherwise.
            this.activity.statusTextView.setVisibility(true ^ (liveShown != 0) ? 0 : 8);
        }
        if (this.activity.hintView != null) {
            View view = this.activity.hintView;
            // The hint is shown only when the activity is not live and the hidden flag is true.
            int hintVisibility = !(liveShown != 0 || !this.hidden) ? 0 : 8;
            view.setVisibility(hintVisibility);
        }
        TextView textView = this.activity.findViewById(R.id.tv_mode_label);
        if (textView != null) {
            // Label precedence: stopped wins first. Next comes connected, showing NEARBY LIVE for
            // LOCAL_WIFI and QR LIVE otherwise. Then comes QR pairing, then NEARBY + QR when local
            // is enabled in WEBSITE mode, and NEARBY DISCOVERY in every other case.
            String string = this.activity.isStopped ? "STOPPED" : (this.activity.connected ? ("LOCAL_WIFI".equals(this.activity.connectionMode) ? "NEARBY LIVE" : "QR LIVE") : (this.activity.isQrPairing ? "QR PAIRING" : (this.activity.localEnabled && "WEBSITE".equals(this.activity.connectionMode) ? "NEARBY + QR" : "NEARBY DISCOVERY")));
            textView.setText(string);
        }
        View indicatorView = this.activity.findViewById(R.id.tv_mode_indicator);
        if (indicatorView != null) {
            // The indicator ignores the stopped flag: connected shows the live drawable, and
            // otherwise the hidden flag picks waiting over idle.
            indicatorView.setBackgroundResource(this.activity.connected ? R.drawable.tv_indicator_live : (this.hidden ? R.drawable.tv_indicator_waiting : R.drawable.tv_indicator_idle));
        }
        this.activity.refreshControls();
    }

    public UiUpdateTask(TvWebRTCActivity tvWebRTCActivity, String string, boolean hidden) {
        this.activity = tvWebRTCActivity;
        this.text = string;
        this.hidden = hidden;
    }
}
