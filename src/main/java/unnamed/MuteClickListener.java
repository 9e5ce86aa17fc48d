package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import livekit.org.webrtc.AudioTrack;

/**
 * Mutes or unmutes the camera's sound on this viewer; the button shows the state.
 */
public final class MuteClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public MuteClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainService service = fragment.mainService;
        if (service == null || !MainService.isRunning) return;
        WebRtcClient client = service.webRtcClient;
        if (client == null) return;
        boolean muted = !client.remoteMuted.get();
        client.remoteMuted.set(muted);
        AudioTrack track = client.remoteAudioTrack;
        if (track != null) {
            track.setEnabled(!muted);
        }
        if (fragment.muteButton != null) {
            fragment.muteButton.setImageResource(muted ? R.drawable.ic_baby_volume_off : R.drawable.ic_baby_volume_up);
        }
    }
}
