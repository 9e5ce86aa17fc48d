/*
 * Releases fences whose pending timestamps fall at or before the deadline: each fence returns to
 * the pool's free list, its GL sync object is deleted, and the input listener is told another
 * frame can be accepted.
 */
package unnamed;

import android.opengl.GLES30;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.GlUtil.GlException;

import java.util.ArrayDeque;

public final class PendingJobRunner implements GlTask {
    public final PlaybackEngine owner;
    public final long deadline;

    public PendingJobRunner(PlaybackEngine owner, long deadline) {
        this.owner = owner;
        this.deadline = deadline;
    }

    @Override
    public final void run() throws GlException {
        PlaybackEngine engine = owner;
        LongDeque timestamps = engine.pendingTimestamps;
        FencePool pool = engine.fencePool;
        // An output must already be set; Assertions.checkState throws IllegalStateException
        // otherwise.
        Assertions.checkState(engine.output != null);

        long timestampUs = deadline;
        // The loop stops when every fence is free or the oldest timestamp is past the deadline;
        // for example, with timestamps 10, 20, 30 and a deadline of 20, two fences are released.
        while (pool.freeCount() < pool.capacity && timestamps.peekFirst() <= timestampUs) {
            ArrayDeque queue = pool.inUse;
            Assertions.checkState(!queue.isEmpty());
            Fence fence = (Fence) queue.remove();
            pool.free.add(fence);
            // Timestamps, fences and sync objects are removed together in FIFO order, so the three
            // queues must stay aligned entry for entry.
            timestamps.removeFirst();
            long sync = engine.syncObjects.removeFirst();
            if (sync != -1) {
                GLES30.glDeleteSync(sync);
            }
            GlDebug.checkGlError();
            engine.inputListener.onReadyForInput();
        }
    }
}
