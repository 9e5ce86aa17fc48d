package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The writer thread of a RawRecorder: takes the queued frames in batches and writes them to the
 * file until the recorder stops and the queue is empty.
 */
public final class FrameWriterTask implements Runnable {
    public final RawRecorder recorder;

    public FrameWriterTask(RawRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        RawRecorder recorder = this.recorder;
        ArrayList batch = new ArrayList(8);
        try {
            while (true) {
                Object first = recorder.writeQueue.poll(50, TimeUnit.MILLISECONDS);
                if (first == null) {
                    // Nothing queued: done once the recorder has stopped taking frames.
                    if (!recorder.running || recorder.stopping) {
                        if (recorder.writeQueue.isEmpty()) {
                            break;
                        }
                    }
                    continue;
                }
                batch.clear();
                batch.add(first);
                recorder.writeQueue.drainTo(batch);
                recorder.writeBatchToDisk(batch);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Log.w("BvrRawRecorder", "Writer thread interrupted");
        }
        // Frames still queued after an interrupt are not written, only given back to their pool.
        Object left;
        while ((left = recorder.writeQueue.poll()) != null) {
            RawRecorder.releaseFrame((RawRecorder.PendingFrame) left);
        }
    }
}
