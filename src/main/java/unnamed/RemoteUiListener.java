package unnamed;

import android.graphics.Bitmap;

import livekit.org.webrtc.VideoFrame;

/**
 * What a WebRTC session reports to the screen or service that runs it: connection and stream
 * state, frames for motion analysis and snapshots, audio events, and the messages and files that
 * arrive on the data channel.
 */
public interface RemoteUiListener {
    void onWebRtcStateChanged(int state);

    void onChannelMessage(String message);

    void onCryConfidence(float confidence);

    void onStreamI420Frame(VideoFrame frame, boolean isRemote);

    void onAudioLevel(float level);

    void onStreamSnapshotI420(VideoFrame frame);

    void onBitmapSnapshot(Bitmap bitmap);

    void onRemoteVideoChanged(boolean hasRemoteVideo);

    void onSnapshotNow(VideoFrame frame);

    void onMotionDetected();

    void onLocalSoundEvent(int amplitude, boolean sound);

    /** A "-c" message: a command for the camera. */
    void onCameraMessage(String message);

    /** A "-s" message: a status line or an event text. */
    void onStatusMessage(String status);

    /** A "-s" message of "Vibrate" or "Alarm". */
    void onAlarm();

    /** The quality (30, 90 or 150) of the images that now arrive changed. */
    void onIncomingQuality(int quality);

    /** A complete image announced by "-I", "-i", "-m" or "-r"; urgent only for "-I". */
    void onImageReceived(byte[] image, boolean urgent);

    /** A complete file announced by "-a". */
    void onFileReceived(byte[] data);
}
