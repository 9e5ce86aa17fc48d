package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

import livekit.org.webrtc.VideoFrame;

/**
 * What the TV viewer takes from its session: the camera's security replies, status lines, alarms
 * and snapshots, each handed to the activity's UI thread. The camera-side callbacks (motion,
 * sound, cry, frames) have no use on a viewer.
 */
public final class RoomListenerAdapter implements RemoteUiListener {
    public final TvWebRTCActivity activity;
    public final WebRtcClient client;

    public RoomListenerAdapter(TvWebRTCActivity activity, WebRtcClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onCameraMessage(String message) {
        if (message.startsWith("BVR_SECURITY_STATE|") || message.startsWith("BVR_SECURITY_ACK|")) {
            activity.runOnUiThread(new SecurityMessageHandler(this, client, message));
        }
    }

    @Override
    public final void onStatusMessage(String status) {
        // Event texts already went to the smart alert callback.
        if (!status.startsWith("BVR_EVENT:")) {
            activity.showStatus(status, false);
        }
    }

    @Override
    public final void onAlarm() {
        activity.showStatus("Alarm from the camera", false);
    }

    @Override
    public final void onImageReceived(byte[] image, boolean urgent) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap != null) {
            activity.runOnUiThread(() -> activity.showSnapshot(bitmap));
        }
    }

    @Override
    public final void onRemoteVideoChanged(boolean hasRemoteVideo) {
        if (!hasRemoteVideo) {
            activity.showStatus("Camera video paused", false);
        }
    }

    @Override
    public final void onIncomingQuality(int quality) {
        Log.i("BVR-TV", "Snapshot quality " + quality);
    }

    @Override
    public final void onFileReceived(byte[] data) {
        Log.i("BVR-TV", "Ignored file of " + data.length + " bytes");
    }

    @Override
    public final void onWebRtcStateChanged(int state) {
    }

    @Override
    public final void onChannelMessage(String message) {
    }

    @Override
    public final void onCryConfidence(float confidence) {
    }

    @Override
    public final void onStreamI420Frame(VideoFrame frame, boolean isRemote) {
    }

    @Override
    public final void onAudioLevel(float level) {
    }

    @Override
    public final void onStreamSnapshotI420(VideoFrame frame) {
    }

    @Override
    public final void onBitmapSnapshot(Bitmap bitmap) {
    }

    @Override
    public final void onSnapshotNow(VideoFrame frame) {
    }

    @Override
    public final void onMotionDetected() {
    }

    @Override
    public final void onLocalSoundEvent(int amplitude, boolean sound) {
    }
}
