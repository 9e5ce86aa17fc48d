package unnamed;

import android.view.View;

/**
 * The talk control: a tap ends talking; holding the talk button is what opens the microphone.
 */
public final class TalkClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public TalkClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.stopTalking();
        fragment.updateTalkButton();
    }
}
