package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opens the latch when the export ends; a failed export leaves its error in errorRef first.
 */
public final class TranscodeListener implements Transformer.Listener {
    public final CountDownLatch latch;
    public final AtomicReference errorRef;

    public TranscodeListener(CountDownLatch latch, AtomicReference errorRef) {
        this.latch = latch;
        this.errorRef = errorRef;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        this.latch.countDown();
    }

    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        this.errorRef.set(exportException);
        this.latch.countDown();
    }
}
