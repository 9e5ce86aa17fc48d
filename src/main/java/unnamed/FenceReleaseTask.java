/*
 * Recycles the fences of frames whose timestamps have reached a deadline. Under the ring's lock,
 * it retires the oldest frames one at a time. For each one it moves the pending fence to the free
 * list and deletes that frame's GL sync object. It then calls dispatchSeekPlan.
 */
package unnamed;

import android.opengl.GLES30;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.GlUtil.GlException;

import java.util.ArrayDeque;

public final class FenceReleaseTask implements GlTask {
    public final FrameFenceRing target;
    public final long deadline;

    public FenceReleaseTask(FrameFenceRing target, long deadline) {
        this.target = target;
        this.deadline = deadline;
    }

    @Override
    public final void run() throws GlException, ErrorInfo {
        FrameFenceRing ring = this.target;
        long deadline = this.deadline;
        synchronized (ring) {
            // Stops once freeCount reaches capacity or the oldest timestamp is past the deadline.
            // For example, a deadline of 100 with timestamps 40, 90 and 150 retires two frames.
            while (ring.fencePool.freeCount() < ring.fencePool.capacity && ring.frameTimestamps.peekFirst() <= deadline) {
                FencePool fencePool = ring.fencePool;
                ArrayDeque pendingFences = fencePool.pendingFences;
                Assertions.checkState(!pendingFences.isEmpty());
                Fence fence = (Fence) pendingFences.remove();
                fencePool.freeFences.add(fence);
                ring.frameTimestamps.removeFirst();
                // pendingFences, frameTimestamps and syncFences are popped together, so their
                // heads stay matched. A value of -1 marks a frame with no sync object to delete.
                long syncObject = ring.syncFences.removeFirst();
                if (syncObject != -1) {
                    GLES30.glDeleteSync(syncObject);
                }
                GlDebug.checkGlError();
            }
            ring.dispatchSeekPlan();
        }
    }
}
