package unnamed;

import android.net.Uri;
import android.util.Log;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;

/**
 * The end of an audio trim: the cache file is copied into shared audio storage beside the source
 * and the gallery reloads, or the failure is reported.
 */
public final class TrimExportListener2 implements Transformer.Listener {
    public final AudioTrimExporter exporter;
    public final String outputName;
    public final String sourcePath;
    public final Uri sourceUri;

    public TrimExportListener2(AudioTrimExporter exporter, String outputName, String sourcePath, Uri sourceUri) {
        this.exporter = exporter;
        this.outputName = outputName;
        this.sourcePath = sourcePath;
        this.sourceUri = sourceUri;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        exporter.finished = true;
        AudioTrimExporter.EXECUTOR.execute(new AudioTrimSaveTask(this));
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException error) {
        Log.w("BvrAudioTrimExporter", "Audio export failed", error);
        exporter.deleteTempFile();
        exporter.mainHandler.post(new AudioTrimDoneTask(exporter, false));
    }

    /**
     * Saves the finished cache file; runs on the exporter's worker thread.
     */
    public final void save() {
        File output = exporter.outputFile;
        boolean saved = false;
        try {
            if (!exporter.cancelled && output != null) {
                exporter.saveToLibrary(output, outputName, sourcePath, sourceUri);
                saved = true;
            }
        } catch (Exception e) {
            Log.w("BvrAudioTrimExporter", "Saving the trimmed audio failed", e);
        } finally {
            exporter.deleteTempFile();
        }
        exporter.mainHandler.post(new AudioTrimDoneTask(exporter, saved));
    }
}
