package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;

/**
 * Shows the trim preview's time every 100 ms and ends the preview at the end of the selection.
 */
public final class ProgressTicker implements Runnable {
    public final AudioGalleryFragment fragment;
    public final int sessionId;
    public final TextView timeText;
    public final long endMs;

    public ProgressTicker(AudioGalleryFragment fragment, int sessionId, TextView timeText, long endMs) {
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.timeText = timeText;
        this.endMs = endMs;
    }

    @Override
    public final void run() {
        AudioGalleryFragment f = fragment;
        MediaPlayer player = f.releasingPlayer;
        if (sessionId != f.sessionGeneration || player == null) return;
        long position;
        try {
            position = player.getCurrentPosition();
        } catch (RuntimeException e) {
            f.resetProgress();
            return;
        }
        if (position >= endMs) {
            f.resetProgress();
            return;
        }
        timeText.setText(AudioGalleryFragment.formatTenths(position));
        f.handler.postDelayed(this, 100L);
    }
}
