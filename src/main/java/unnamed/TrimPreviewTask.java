package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the trim dialog's selection: start, end and length. The seek bars move in 100 ms steps.
 */
public final class TrimPreviewTask implements Runnable {
    public final AudioGalleryFragment fragment;
    public final TextView startText;
    public final SeekBar startSeekBar;
    public final TextView endText;
    public final long durationMs;
    public final SeekBar endSeekBar;
    public final TextView selectedText;

    public TrimPreviewTask(AudioGalleryFragment fragment, TextView startText, SeekBar startSeekBar, TextView endText,
                           long durationMs, SeekBar endSeekBar, TextView selectedText) {
        this.fragment = fragment;
        this.startText = startText;
        this.startSeekBar = startSeekBar;
        this.endText = endText;
        this.durationMs = durationMs;
        this.endSeekBar = endSeekBar;
        this.selectedText = selectedText;
    }

    @Override
    public final void run() {
        long start = startSeekBar.getProgress() * 100L;
        long end = Math.min(durationMs, endSeekBar.getProgress() * 100L);
        startText.setText(AudioGalleryFragment.formatTenths(start));
        endText.setText(AudioGalleryFragment.formatTenths(end));
        selectedText.setText(AudioGalleryFragment.formatTenths(Math.max(0L, end - start)));
    }
}
