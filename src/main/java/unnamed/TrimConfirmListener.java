package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * "Preview" in the trim dialog: plays the selected part of the recording, with the elapsed time on
 * the button. A new preview, or closing the dialog, ends the previous one.
 */
public final class TrimConfirmListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;
    public final SeekBar startSeekBar;
    public final long durationMs;
    public final SeekBar endSeekBar;
    public final MediaItem item;
    public final TextView previewButton;

    public TrimConfirmListener(AudioGalleryFragment fragment, SeekBar startSeekBar, long durationMs, SeekBar endSeekBar,
                               MediaItem item, TextView previewButton) {
        this.fragment = fragment;
        this.startSeekBar = startSeekBar;
        this.durationMs = durationMs;
        this.endSeekBar = endSeekBar;
        this.item = item;
        this.previewButton = previewButton;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment f = fragment;
        f.resetProgress();
        f.stopPlayback();
        long start = startSeekBar.getProgress() * 100L;
        long end = Math.min(durationMs, endSeekBar.getProgress() * 100L);
        if (end <= start) return;
        MediaPlayer player = new MediaPlayer();
        f.releasingPlayer = player;
        f.placeholderView = previewButton;
        int session = f.sessionGeneration;
        try {
            if (item.uri != null) {
                player.setDataSource(f.requireContext(), item.uri);
            } else {
                player.setDataSource(item.path);
            }
            player.setOnPreparedListener(new SeekOnPreparedListener(f, session, previewButton, end, start));
            player.setOnErrorListener(new PlayerErrorListener(f, previewButton));
            player.prepareAsync();
        } catch (Exception e) {
            f.resetProgress();
            previewButton.setText(com.selvitro.BVRUltimate.R.string.text_no_audio);
        }
    }
}
