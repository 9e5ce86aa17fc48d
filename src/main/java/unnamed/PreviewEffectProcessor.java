/*
 * Frame sink for previews. Each queued frame is either built at once from the scheduler's output
 * texture or parked in the scheduler's pending lists until a texture exists. It counts queued
 * inputs, keeps the latest output surface, and passes surface events to the current consumer. End
 * of input goes straight to the event listener only when nothing has been queued; otherwise a flag
 * records it. flush is unsupported and setExecutor ignores its arguments.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PreviewEffectProcessor implements FrameSink {

    public final PreviewOwner owner;
    /**
     * Only ever incremented in this class, by queueFrame; signalEndOfCurrentInputStream reads it
     * to decide whether end of input can be signalled at once.
     */
    public final AtomicInteger pendingInputs;
    public final AtomicBoolean endPending;
    public LifecycleListener frameConsumer;
    public PlaybackCallback eventListener;
    /**
     * Set by every queueFrame and cleared by release; setListener requires the surface it receives
     * to match this one.
     */
    public Fence outputSurface;

    public PreviewEffectProcessor(PreviewOwner owner) {
        this.owner = owner;
        this.frameConsumer = new NoOpLifecycleListener();
        this.eventListener = new EmptyMarker5();
        this.pendingInputs = new AtomicInteger();
        this.endPending = new AtomicBoolean();
    }


    @Override
    public final void queueFrame(EglFactory factory, Fence surface, long timestamp) {
        this.outputSurface = surface;
        FrameRequest request = new FrameRequest(this);
        FrameScheduler scheduler = this.owner.scheduler;
        boolean queued = false;
        int textureId;
        // Reading the texture id and parking the request happen under scheduler.lock, so other
        // holders of the lock cannot see the id change between the two.
        synchronized (scheduler.lock) {
            textureId = scheduler.outputTexture.id;
            // No output texture yet: park the timestamp and the request until one is attached.
            if (textureId == -1) {
                // Timestamp and request are added to their lists together, keeping the two lists
                // in step.
                scheduler.pendingTimestamps.add(timestamp);
                scheduler.pendingRequests.add(request);
                queued = true;
            }
        }
        if (!queued) {
            // Runs outside the lock, using the texture id read inside it.
            request.onFrameReady(FrameScheduler.createFrame(textureId, timestamp, scheduler.frameFormat));
        }
        // Counted whether the frame was parked or built at once.
        this.pendingInputs.incrementAndGet();
    }


    @Override
    public final void setListener(Fence surface) {
        int id = surface.id;
        Fence surf = this.outputSurface;
        surf.getClass();
        // Fails when the surface is not the one last passed to queueFrame; with outputSurface
        // null, before any queueFrame or after release, getClass throws first.
        Assertions.assertTrue(id == surf.id);
        // The consumer receives the surface and then onStop, in that order.
        this.frameConsumer.onEvent(surface);
        this.frameConsumer.onStop();
    }


    @Override
    public final void setExecutor(Executor executor, ErrorHandler errorHandler) {}

    @Override
    public final void setEffects(EffectList effects) {
        this.eventListener = effects;
    }

    @Override
    public final void setSurfaceInfo(LifecycleListener consumer) {
        this.frameConsumer = consumer;
        Fence fence = this.outputSurface;
        // With no surface queued yet, or after release, the new consumer gets onStop at once.
        if (fence == null) {
            consumer.onStop();
        }
    }

    @Override
    public final void flush() {
        throw new UnsupportedOperationException("This effect is not supported for previewing.");
    }

    @Override
    public final void release() {
        this.outputSurface = null;
    }

    @Override
    public final void signalEndOfCurrentInputStream() {
        int pending = this.pendingInputs.get();
        // With nothing queued, the end of input is signalled now through onReset; otherwise only
        // endPending is set.
        if (pending == 0) {
            this.eventListener.onReset();
        } else {
            this.endPending.set(true);
        }
    }

}
