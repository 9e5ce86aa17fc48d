package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRTrimmer.BVRTrimmer;

/**
 * Tells the trimmer's export callback how the trimmed copy's export ended.
 */
public final class TrimTransformerListener implements Transformer.Listener {
    public final BVRTrimmer trimmer;
    public final ExportListener2 callback;

    public TrimTransformerListener(BVRTrimmer trimmer, ExportListener2 callback) {
        this.trimmer = trimmer;
        this.callback = callback;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        trimmer.transformer = null;
        callback.onProgress(1.0);
        callback.onCompleted();
    }

    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        trimmer.transformer = null;
        callback.onFailed(exportException);
    }
}
