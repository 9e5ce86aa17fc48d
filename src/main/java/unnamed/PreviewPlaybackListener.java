package unnamed;

import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

/**
 * Follows the HLS or MP4 preview player: the first frame hides the placeholder, an error shows
 * it again. Callbacks of an older preview are ignored.
 */
public final class PreviewPlaybackListener implements Player.Listener {
    public final int generation;
    public final WebcamEntry entry;
    public final CameraMapFragment fragment;

    public PreviewPlaybackListener(int generation, WebcamEntry entry, CameraMapFragment fragment) {
        this.generation = generation;
        this.entry = entry;
        this.fragment = fragment;
    }

    @Override
    public final void onRenderedFirstFrame() {
        CameraMapFragment fragment = this.fragment;
        if (generation != fragment.previewGeneration || !fragment.resumed) {
            return;
        }
        PlaybackStatusHelper.markAvailable(fragment.getContext(), entry);
        fragment.placeholderText.setVisibility(View.GONE);
        BvrObjectDetector detector = fragment.detector;
        fragment.detailText.setText("Live video \u00b7 Object detection "
                + (detector != null && detector.isReady() ? "active" : "initializing"));
        fragment.schedulePreviewResize();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        CameraMapFragment fragment = this.fragment;
        Log.w("BVR-OSIRIS", "Camera playback failed: " + error.getErrorCodeName());
        if (generation != fragment.previewGeneration || !fragment.resumed) {
            return;
        }
        PlaybackStatusHelper.markUnavailable(fragment.getContext(), entry);
        fragment.placeholderText.setVisibility(View.VISIBLE);
        fragment.placeholderText.setText("Camera stream unavailable: " + error.getErrorCodeName());
        fragment.detailText.setText("Playback failed \u00b7 tap Open source to view the publisher's page");
        if (fragment.previewUrl != null) {
            fragment.sourceButton.setVisibility(View.VISIBLE);
        }
    }
}
