package com.selvitro.videoeditor.composer;

import android.util.Log;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

/**
 * Hands the end of a composer's export to its listener, once the output is in place.
 */
public final class ComposerTransformerListener implements Transformer.Listener {
    public final Mp4Composer composer;

    public ComposerTransformerListener(Mp4Composer composer) {
        this.composer = composer;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        composer.transformer = null;
        try {
            composer.finishOutput();
        } catch (Exception e) {
            Log.e("Mp4Composer", "Could not write the output", e);
            composer.listener.onFailed(e);
            return;
        }
        composer.listener.onProgress(1.0);
        composer.listener.onCompleted();
    }

    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        composer.transformer = null;
        composer.listener.onFailed(exportException);
    }
}
