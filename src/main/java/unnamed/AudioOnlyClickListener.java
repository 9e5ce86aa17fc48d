package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

import livekit.org.webrtc.VideoTrack;

/**
 * Switches the viewer between live video and audio-only listening without leaving the session:
 * the camera's video track stops being drawn, its sound goes on.
 */
public final class AudioOnlyClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public AudioOnlyClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment f = fragment;
        MainService service = f.mainService;
        if (service == null || !MainService.isRunning) return;
        boolean audioOnly = !service.audioOnlyMode;
        service.audioOnlyMode = audioOnly;
        service.hideRemoteVideo = audioOnly;
        WebRtcClient client = service.webRtcClient;
        VideoTrack track = client == null ? null : client.remoteVideoTrack;
        if (track != null) {
            track.setEnabled(!audioOnly);
        }
        if (!audioOnly && f.remoteVideoView != null) {
            f.remoteVideoView.setVisibility(View.VISIBLE);
        }
        f.updateAudioOnlyButton();
    }
}
