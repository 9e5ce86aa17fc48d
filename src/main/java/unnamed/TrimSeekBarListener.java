package unnamed;

import android.widget.SeekBar;

/**
 * Keeps the trim selection at least minimumSpan steps long: moving one thumb too close pushes the
 * other one along, within 0..max.
 */
public final class TrimSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioGalleryFragment fragment;
    public final SeekBar startSeekBar;
    public final SeekBar endSeekBar;
    public final int minimumSpan;
    public final int max;
    public final TrimPreviewTask previewUi;

    public TrimSeekBarListener(AudioGalleryFragment fragment, SeekBar startSeekBar, SeekBar endSeekBar, int minimumSpan,
                               int max, TrimPreviewTask previewUi) {
        this.fragment = fragment;
        this.startSeekBar = startSeekBar;
        this.endSeekBar = endSeekBar;
        this.minimumSpan = minimumSpan;
        this.max = max;
        this.previewUi = previewUi;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int start = startSeekBar.getProgress();
            int end = endSeekBar.getProgress();
            if (end - start < minimumSpan) {
                if (seekBar == startSeekBar) {
                    end = Math.min(max, start + minimumSpan);
                    start = end - minimumSpan;
                } else {
                    start = Math.max(0, end - minimumSpan);
                    end = start + minimumSpan;
                }
                startSeekBar.setProgress(start);
                endSeekBar.setProgress(end);
            }
        }
        previewUi.run();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
