/*
 * Renders at most one pending chunk from the engine's queue onto the owner's EGL target at the
 * given time. It does nothing when an output listener is set or the queue is empty.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueueDrainTask2 implements ProcessingTask {
    public final long timeUs;
    public final PlaybackOwner owner;

    public QueueDrainTask2(PlaybackOwner owner, long timeUs) {
        this.owner = owner;
        this.timeUs = timeUs;
    }

    @Override
    public void run() {
        PlaybackOwner owner = this.owner;
        PlaybackEngine engine = owner.engine;
        EglFactory target = owner.eglFactory;

        ConcurrentLinkedQueue queue = engine.pendingChunks;
        engine.taskExecutor.verifyThread();
        if (engine.outputListener != null) {
            return;
        }

        // Manual draining is valid only while automatic rendering is off; otherwise checkState
        // throws.
        Assertions.checkState(!engine.renderAutomatically);
        if (queue.isEmpty()) {
            return;
        }

        MediaChunk chunk = (MediaChunk) queue.remove();
        engine.renderFrame(target, chunk.texture, chunk.presentationTimeUs, timeUs);

        // When the queue empties after the stream ended with chunks still pending, the end is
        // reported once and the flag is cleared.
        if (queue.isEmpty() && engine.streamEndedWithPendingChunks) {
            RecordingEndNotifier notifier = engine.endNotifier;
            notifier.notifyEnded();
            engine.streamEndedWithPendingChunks = false;
        }
    }
}
