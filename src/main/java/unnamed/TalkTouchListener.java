package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * Hold to talk: the viewer's microphone is live while the button is held and the camera link is
 * connected, and goes off on release.
 */
public final class TalkTouchListener implements View.OnTouchListener {
    public final BabyMonitorFragment fragment;

    public TalkTouchListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BabyMonitorFragment f = fragment;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            MainService service = f.mainService;
            WebRtcClient client = service == null ? null : service.webRtcClient;
            if (client == null || !service.webRtcActive || !client.setMicEnabled(true)) {
                f.showToast("Talk needs a live camera connection");
                return true;
            }
            f.talking = true;
            f.updateTalkButton();
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            f.stopTalking();
            f.updateTalkButton();
            return true;
        }
        return true;
    }
}
