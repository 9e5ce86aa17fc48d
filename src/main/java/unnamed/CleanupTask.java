package unnamed;

import android.os.HandlerThread;

import androidx.media3.transformer.Transformer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs on the compression thread after the transcode task: cancels a transformer that has not
 * finished, ends the thread and opens the cleaned latch.
 */
public final class CleanupTask implements Runnable {
    public final AtomicReference transformerRef;
    public final CountDownLatch completed;
    public final HandlerThread thread;
    public final CountDownLatch cleaned;

    public CleanupTask(AtomicReference transformerRef, CountDownLatch completed, HandlerThread thread, CountDownLatch cleaned) {
        this.transformerRef = transformerRef;
        this.completed = completed;
        this.thread = thread;
        this.cleaned = cleaned;
    }

    @Override
    public final void run() {
        try {
            Object transformer = this.transformerRef.getAndSet(null);
            if (transformer != null && this.completed.getCount() > 0) {
                ((Transformer) transformer).cancel();
            }
        } finally {
            this.thread.quitSafely();
            this.cleaned.countDown();
        }
    }
}
