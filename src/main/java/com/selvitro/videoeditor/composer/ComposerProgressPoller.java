package com.selvitro.videoeditor.composer;

import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

/**
 * Tells the composer's listener how far the export is, twice a second while it runs.
 */
public final class ComposerProgressPoller implements Runnable {
    public final Mp4Composer composer;
    public final ProgressHolder progressHolder = new ProgressHolder();

    public ComposerProgressPoller(Mp4Composer composer) {
        this.composer = composer;
    }

    @Override
    public final void run() {
        Transformer transformer = composer.transformer;
        if (transformer == null) return;
        if (transformer.getProgress(progressHolder) == Transformer.PROGRESS_STATE_AVAILABLE) {
            composer.listener.onProgress(progressHolder.progress / 100.0);
        }
        composer.mainHandler.postDelayed(this, 500);
    }
}
