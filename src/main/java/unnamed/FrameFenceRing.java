/*
 * Matches queued frames from several streams by timestamp and submits each matched set as one
 * fence to a dispatcher. Frames wait in per-stream StreamState queues. buildSeekPlan pairs the
 * head frame of the active stream with the closest frame from every other stream. dispatchSeekPlan
 * sizes the fence pool from the primary frame, records the entries into an acquired fence and
 * queues it with the primary timestamp, then releases consumed frames through dispatchFrames and
 * dispatchPending. Every method that touches the queues synchronizes on this instance, while
 * onTimestamp hands its work to the scheduler.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.SparseArray;
import androidx.media3.common.util.GlUtil.GlException;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

public final class FrameFenceRing implements TimestampCallback
{
    public final DeferredStartTask startTask;
    public final EglContextDelegate contextDelegate;
    public final ErrorReporter3 scheduler;
    public final FrameSelector selector;
    public final FencePool fencePool;
    public final DispatcherHolder holder;
    /**
     * Maps stream id to StreamState; activeStreamId must be a key here before a plan is built,
     * because the primary state is read without a null check.
     */
    public final SparseArray streams;
    /**
     * Each dispatched plan appends its primary timestamp here and its submit time from
     * GlDebug.now() to clockTimes.
     */
    public final LongDeque timestamps;
    public final LongDeque clockTimes;
    public ClockSource clock;
    /**
     * Holds -1 from construction until it is set, so no stream is active at first.
     */
    public int activeStreamId;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    /**
     * When set, startTask runs after a dispatch that leaves the active stream's queue empty.
     */
    public boolean deferredStart;
    public ProcessorOutputConfig outputConfig;

    public FrameFenceRing(Context context, EglContextDelegate contextDelegate, ScheduledExecutorService service, DeferredStartTask task, DispatcherHolder holder) {
        this.startTask = task;
        this.holder = holder;
        this.contextDelegate = contextDelegate;
        this.selector = new FrameSelector(context);
        this.activeStreamId = -1;
        this.streams = new SparseArray();
        this.fencePool = new FencePool(false, 1);
        this.timestamps = new LongDeque(1);
        this.clockTimes = new LongDeque(1);
        this.clock = ClockSource.DEFAULT;
        this.scheduler = new ErrorReporter3(service, false, new ErrorForwarder(task));
        // EGL display setup runs on the scheduler, so it may not have finished when the
        // constructor returns.
        this.scheduler.schedule(new EglDisplayInitTask(this), true);
    }

    public final synchronized RegularImmutableArray buildSeekPlan() {
        long timeDiff;
        // No plan is built while the pool reports size 0 or any stream has an empty queue; callers
        // get the shared empty array.
        if (this.fencePool.size() == 0) {
            IndexedIterator emptyIterator = ImmutableArray.EMPTY_ITERATOR;
            return RegularImmutableArray.EMPTY;
        }

        for (int i = 0; i < this.streams.size(); ++i) {
            if (((StreamState)this.streams.valueAt(i)).frames.isEmpty()) {
                IndexedIterator emptyIterator = ImmutableArray.EMPTY_ITERATOR;
                return RegularImmutableArray.EMPTY;
            }
        }

        ArgumentListBuilder plan = new ArgumentListBuilder(4);
        StreamState primaryState = (StreamState)this.streams.get(this.activeStreamId);
        DependencyHolder primaryItem = (DependencyHolder)primaryState.frames.element();
        plan.add(primaryItem);

        for (int i = 0; i < this.streams.size(); ++i) {
            int streamId = this.streams.keyAt(i);
            if (streamId != this.activeStreamId) {
                StreamState secondaryState = (StreamState)this.streams.valueAt(i);
                // A lone frame on a stream that is not draining cannot show whether a closer frame
                // follows, so the whole plan waits.
                if (secondaryState.frames.size() == 1 && !secondaryState.draining) {
                    IndexedIterator emptyIterator = ImmutableArray.EMPTY_ITERATOR;
                    return RegularImmutableArray.EMPTY;
                }

                Iterator iterator = secondaryState.frames.iterator();
                timeDiff = Long.MAX_VALUE;
                DependencyHolder bestItem = null;

                // Keeps the frame nearest the primary time and stops at the first later frame or
                // at the last frame of a draining stream; ties keep the earlier frame. Example:
                // primary 100 with frames 80, 95, 110 gives distances 20, 5, 10, so 95 is kept and
                // the scan stops at 110.
                while(iterator.hasNext()) {
                    DependencyHolder item = (DependencyHolder)iterator.next();
                    long frameTime = item.secondary.timeMillis;
                    long diff = Math.abs(frameTime - primaryItem.secondary.timeMillis);
                    if (diff < timeDiff) {
                        bestItem = item;
                        timeDiff = diff;
                    }

                    if (frameTime > primaryItem.secondary.timeMillis || !iterator.hasNext() && secondaryState.draining) {
                        Objects.requireNonNull(bestItem);
                        plan.add(bestItem);
                        break;
                    }
                }
            }
        }

        RegularImmutableArray arrayPlan = plan.build();
        // A stream that is not draining and whose frames all precede the primary time adds
        // nothing, so the count falls short of the stream count and no plan is returned.
        if (arrayPlan.size != this.streams.size()) {
            IndexedIterator emptyIterator = ImmutableArray.EMPTY_ITERATOR;
            return RegularImmutableArray.EMPTY;
        } else {
            return arrayPlan;
        }
    }

    public final synchronized void dispatchSeekPlan() throws GlException, ErrorInfo {
        RegularImmutableArray plan = this.buildSeekPlan();
        if (!plan.isEmpty()) {
            DependencyHolder primary = (DependencyHolder)plan.get(0);
            CollectionChecks.checkNonnegative(4, "initialCapacity");
            Object[] frameSizes = new Object[4];
            int sizeCount = 0;

            // Collects each entry's config width and height, growing the array as needed; only the
            // first size, which belongs to the primary, configures the pool.
            for (int i = 0; i < plan.size; ++i) {
                Fence config = ((DependencyHolder)plan.get(i)).secondary.config;
                FrameSize frameSize = new FrameSize(config.width, config.height);
                int newCount = sizeCount + 1;
                int capacity = CapacityPolicy.expandedCapacity(frameSizes.length, newCount);
                if (capacity > frameSizes.length) {
                    frameSizes = Arrays.copyOf(frameSizes, capacity);
                }
                frameSizes[sizeCount] = frameSize;
                sizeCount = newCount;
            }

            ClockSource clock = this.clock;
            RegularImmutableArray confs = ImmutableArray.fromArray(sizeCount, frameSizes);
            ((DefaultClockSource)clock).getClass();
            FrameSize primaryConf = (FrameSize)confs.get(0);
            // The pool is configured from the primary frame's dimensions before a fence is
            // acquired from it.
            this.fencePool.configure(this.contextDelegate, primaryConf.width, primaryConf.height);
            Fence primary_poped_fence = this.fencePool.acquire();
            long primary_stamp_time = primary.secondary.timeMillis;
            this.timestamps.addLast(primary_stamp_time);
            CollectionChecks.checkNonnegative(4, "initialCapacity");
            Object[] fenceEntries = new Object[4];
            int entryCount = 0;

            for (int i = 0; i < plan.size; ++i) {
                FenceEntry entry = new FenceEntry(((DependencyHolder)plan.get(i)).secondary.config, ((DependencyHolder)plan.get(i)).tertiary);
                int newCount = entryCount + 1;
                int capacity = CapacityPolicy.expandedCapacity(fenceEntries.length, newCount);
                if (capacity > fenceEntries.length) {
                    fenceEntries = Arrays.copyOf(fenceEntries, capacity);
                }
                fenceEntries[entryCount] = entry;
                entryCount = newCount;
            }

            // The selector records every entry of the plan, with its config and tertiary value,
            // against the acquired fence.
            this.selector.record(ImmutableArray.fromArray(entryCount, fenceEntries), primary_poped_fence);
            long submit = GlDebug.now();
            this.clockTimes.addLast(submit);
            Dispatcher2 dispatcher = this.holder.dispatcher;
            // The dispatcher must not be closed. The fence is queued with the primary timestamp,
            // its id is mapped to a ConfigTimestampPair holding this ring and that timestamp, and
            // then the dispatcher is flushed.
            StateAssertions.checkState(!dispatcher.closed);
            ThreadGuard.check();
            dispatcher.pending.add(new MediaChunk(primary_poped_fence, primary_stamp_time));
            dispatcher.byId.put(primary_poped_fence.id, new ConfigTimestampPair(this, primary_stamp_time));
            dispatcher.flush();
            StreamState primary_stream = (StreamState)this.streams.get(this.activeStreamId);
            // Only the active stream's head frame is released here; the other streams are trimmed
            // by dispatchPending against the new head.
            this.dispatchFrames(primary_stream, 1);
            this.dispatchPending();
            if (this.deferredStart && primary_stream.frames.isEmpty()) {
                this.startTask.start();
            }

        }
    }

    /**
     * Trims every stream except the active one, measured against the active stream's current head.
     */
    public final synchronized void dispatchPending() {
        for (int i = 0; i < this.streams.size(); ++i) {
            int sid = this.streams.keyAt(i);
            if (sid != this.activeStreamId) {
                this.dispatchQueue((StreamState)this.streams.valueAt(i));
            }
        }

    }

    @Override
    public final void onTimestamp(long timeMillis) {
        FenceReleaseTask task = new FenceReleaseTask(this, timeMillis);
        this.scheduler.schedule(task, true);
    }

    public final synchronized void dispatchQueue(StreamState stream) {
        StreamState primary_stream = (StreamState)this.streams.get(this.activeStreamId);
        // Once the active stream is empty and draining, nothing is left to match against, so every
        // frame of this stream is released.
        if (primary_stream.frames.isEmpty() && primary_stream.draining) {
            this.dispatchFrames(stream, stream.frames.size());
            return;
        }

        DependencyHolder primary_frame = (DependencyHolder)primary_stream.frames.peek();
        // An empty active queue uses -9223372036854775807 as the target.
        long target_time = primary_frame != null ? primary_frame.secondary.timeMillis : -9223372036854775807L;
        ArrayDeque frames = stream.frames;
        StartTimePredicate predicate = new StartTimePredicate(target_time);
        FilteredView filtered = new FilteredView(frames, predicate);
        int count;
        // Counts the frames StartTimePredicate accepts for the target, through Collection.size or
        // by iterating, and saturates the count to the int range.
        if (!((Object)filtered instanceof Collection)) {
            Iterator iterator = filtered.iterator();
            long total = 0L;
            while (true) {
                ComputingIterator computing = (ComputingIterator)iterator;
                if (!computing.hasNext()) {
                    break;
                }
                computing.next();
                total += 1L;
            }
            count = NumberCasts.saturatedToInt(total);
        } else {
            count = ((Collection)(Object)filtered).size();
        }
        // One counted frame is kept back and the rest are released from the head, never fewer than
        // zero; three counted frames release two, and none release none.
        count--;
        this.dispatchFrames(stream, Math.max(count, 0));
    }

    /**
     * Removes count frames from the head and reports each frame's time to its primary callback;
     * count must not exceed the queue size, because ArrayDeque.remove throws on an empty queue.
     */
    public final synchronized void dispatchFrames(StreamState stream, int count) {
        for (int i = 0; i < count; ++i) {
            DependencyHolder item = (DependencyHolder)stream.frames.remove();
            item.primary.onTimestamp(item.secondary.timeMillis);
        }

    }
}
