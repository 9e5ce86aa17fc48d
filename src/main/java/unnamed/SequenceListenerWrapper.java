/*
 * Wraps an EncoderEventListener and forwards samples and events to it unchanged, dropping all of
 * them when no delegate was given. Before it forwards an event with code 2001, it logs the queue's
 * local sequence number and calls onFinish on every listener registered on the queue owner's core.
 * Those callbacks therefore run ahead of the delegate's onEvent.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SequenceListenerWrapper implements EncoderEventListener {
    public final EncoderEventListener delegate;
    public final SequenceQueue queue;

    /**
     * The queue is required here, but the delegate may be null.
     */
    public SequenceListenerWrapper(SequenceQueue sequenceQueue, EncoderEventListener encoderEventListener) {
        this.delegate = encoderEventListener;
        Objects.requireNonNull(sequenceQueue);
        this.queue = sequenceQueue;
    }

    @Override
    public final void onSample(String trackId, long timestamp, long sessionIdA, long sessionIdB) {
        EncoderEventListener delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        delegate.onSample(trackId, timestamp, sessionIdA, sessionIdB);
    }

    @Override
    public final void onEvent(String trackId, long timestamp, int code, EventData data, long sessionIdA, long sessionIdB) {
        if (this.delegate == null) {
            return;
        }
        if (code == 2001) {
            Log.w(this.queue.logger.tag, this.queue.logger.format("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", new Object[]{this.queue.sequenceNumber}));
            // A CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
            // inside onFinish do not change this loop.
            for (AbstractCallbacks abstractCallbacks : (CopyOnWriteArrayList<AbstractCallbacks>) this.queue.owner.core.listeners) {
                abstractCallbacks.onFinish();
            }
        }
        this.delegate.onEvent(trackId, timestamp, code, data, sessionIdA, sessionIdB);
    }
}
