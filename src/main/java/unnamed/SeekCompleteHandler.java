package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;

/**
 * The trim preview reached the start of the selection: playback starts, and a ticker shows the
 * time and stops at the end of the selection.
 */
public final class SeekCompleteHandler implements MediaPlayer.OnSeekCompleteListener {
    public final AudioGalleryFragment fragment;
    public final int sessionId;
    public final TextView timeText;
    public final long endMs;

    public SeekCompleteHandler(AudioGalleryFragment fragment, int sessionId, TextView timeText, long endMs) {
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.timeText = timeText;
        this.endMs = endMs;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        AudioGalleryFragment f = fragment;
        if (f.releasingPlayer != player || sessionId != f.sessionGeneration) return;
        if (!f.requestAudioFocus()) {
            f.resetProgress();
            return;
        }
        try {
            player.start();
        } catch (RuntimeException e) {
            f.resetProgress();
            return;
        }
        ProgressTicker ticker = new ProgressTicker(f, sessionId, timeText, endMs);
        f.progressTicker = ticker;
        f.handler.post(ticker);
    }
}
