package unnamed;

import android.view.View;

/**
 * Runs 12 s after an RTSP preview started. If that preview is still current and no frame arrived,
 * the player is released and the failure shown.
 */
public final class RtspTimeoutRunnable implements Runnable {
    public final int generation;
    public final WebcamEntry entry;
    public final CameraMapFragment fragment;

    public RtspTimeoutRunnable(int generation, WebcamEntry entry, CameraMapFragment fragment) {
        this.generation = generation;
        this.entry = entry;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.fragment;
        if (!fragment.resumed || generation != fragment.previewGeneration || fragment.activeListing != entry
                || fragment.rtspStarted) {
            return;
        }
        fragment.releaseRtspPlayer();
        PlaybackStatusHelper.markUnavailable(fragment.getContext(), entry);
        if (fragment.placeholderText != null) {
            fragment.placeholderText.setVisibility(View.VISIBLE);
            fragment.placeholderText.setText("No video from " + entry.displayName()
                    + ". Check the RTSP URL, credentials and that the phone is on the camera's network.");
        }
        if (fragment.detailText != null) {
            fragment.detailText.setText("RTSP connection timed out");
        }
    }
}
