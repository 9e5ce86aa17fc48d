/*
 * Listens to capture lifecycle callbacks and drives output delivery for each frame. A frame-level
 * dispatcher starts each frame on capture start and completes it with a result or a failure.
 * Dispatchers for each stream and output, looked up in outputsByStream, start and finish their
 * frames. Frames with outputs that must wait for readout start are parked in pendingFrames under
 * lock and taken out by readout start, completion, failure or close, whichever comes first. Stream
 * requests go to the writer, which close shuts down along with every dispatcher.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class ReadoutCoordinator implements AutoCloseable, CamcorderHelperEventListener {

    /**
     * Receives the stream request of each non-silent capture on start and each ended stream; close
     * closes it first.
     */
    public final CamcorderHelper writer;
    /**
     * Started in onCaptureStarted and completed either with the capture result or with an
     * OutputFailure carrying code 10.
     */
    public final OutputDispatcher frameDispatcher;
    /**
     * Maps StreamId to a map of OutputId to OutputDispatcher. A missing entry in
     * emitReadoutOutputs is reported through Logger6.fail and ends that call.
     */
    public final LinkedHashMap outputsByStream;
    public final LinkedHashSet streamConfigs;
    /**
     * Holds null instead of an empty set, so every use must null-check before calling contains.
     */
    public final LinkedHashSet suppressedStreams;
    /**
     * Gates all pendingFrames bookkeeping and the readout-start path.
     */
    public final boolean readoutEnabled;
    /**
     * Guards pendingFrames only; dispatchers and failFrame are called outside it, after the frame
     * has been taken out.
     */
    public final Object lock;
    /**
     * Frames whose skippedTracks still wait for onCaptureReadoutStarted, searched by linear scan
     * on positionUs.
     */
    public final ArrayList pendingFrames;

    public ReadoutCoordinator(TrackOrderTable trackOrderTable, CamcorderHelper camcorderHelper) {
        this.writer = camcorderHelper;
        this.frameDispatcher = new OutputDispatcher(OutputDispatchConfig.DEFAULT);
        this.lock = new Object();
        this.pendingFrames = new ArrayList();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        LinkedHashSet linkedHashSet2 = new LinkedHashSet();
        IndexedMap streams = trackOrderTable.streams;
        LinkedHashMap linkedHashMap = new LinkedHashMap(MathUtils2.mapCapacity(streams.count));
        Iterator it = streams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            entry.getKey();
            int i = ((StreamId) entry.getKey()).value;
            StreamOutputs streamOutputs = (StreamOutputs) entry.getValue();
            if (trackOrderTable.findStream(i) == null) {
                Logger6.fail("Required value was null.");
                throw null;
            }
            Map.Entry<TrackGroupKey, TrackGroup2> next = null;
            for (Object obj : trackOrderTable.groups.entrySet()) {
                if (((TrackGroup2) ((Map.Entry) obj).getValue()).streamId == i) {
                    next = (Map.Entry<TrackGroupKey, TrackGroup2>) obj;
                    break;
                }
            }
            (next != null ? next.getKey() : null).getClass();
            throw null;
        }
        this.outputsByStream = linkedHashMap;
        this.streamConfigs = linkedHashSet;
        // An empty set is stored as null, so suppressedStreams is either null or non-empty.
        if (linkedHashSet2.isEmpty()) {
            linkedHashSet2 = null;
        }
        this.suppressedStreams = linkedHashSet2;
        if (!linkedHashSet.isEmpty()) {
            Iterator it2 = linkedHashSet.iterator();
            while (it2.hasNext()) {
                // Dereferences each format of each collected group, so a null format throws
                // NullPointerException here.
                for (Object trackFormat : ((TrackGroup2) it2.next()).formats) {
                    ((TrackFormat) trackFormat).getClass();
                }
            }
        }
        this.readoutEnabled = false;
    }

    /**
     * Completes every still-pending output (status 0) in the frame's skippedTracks with an
     * OutputFailure carrying code i. Outputs with any other status are left unchanged. Callers
     * pass 10 for capture-side failures and 11 on close.
     */
    public static void failFrame(MediaFrame m, int i) {
        int size = m.skippedTracks.size();
        for (int i2 = 0; i2 < size; i2++) {
            PendingOutput output = (PendingOutput) m.skippedTracks.get(i2);
            if (output.getStatus() == 0) {
                output.complete(new OutputFailure(i));
            }
        }
    }

    /**
     * Returns the first pending frame whose positionUs equals j, or null. Every caller shown holds
     * lock around this call.
     */
    public final MediaFrame findFrameState(long j) {
        ArrayList arrayList = this.pendingFrames;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            MediaFrame mediaFrame = (MediaFrame) arrayList.get(i);
            if (mediaFrame.positionUs == j) {
                return mediaFrame;
            }
        }
        return null;
    }

    /**
     * For each output still at status 0, looks up its dispatcher by stream id and then by output
     * id, and starts a frame with j as both middle arguments. A missing map or dispatcher is
     * reported through Logger6.fail and returns at once, so later outputs in the list are not
     * started.
     */
    public final void emitReadoutOutputs(MediaFrame mediaFrame, ArrayList arrayList, long j, Request request) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PendingOutput output = (PendingOutput) arrayList.get(i);
            if (output.getStatus() == 0) {
                StreamId streamId = new StreamId(output.streamId);
                Object streamOutputs = this.outputsByStream.get(streamId);
                if (streamOutputs == null) {
                    Logger6.fail("Required value was null.");
                    return;
                }
                Object dispatcherObj = ((Map) streamOutputs).get(new OutputId(output.outputId));
                if (dispatcherObj == null) {
                    Logger6.fail("Required value was null.");
                    return;
                }
                OutputDispatcher dispatcher = (OutputDispatcher) dispatcherObj;
                dispatcher.startFrame(mediaFrame.positionUs, j, j, output);
                Map requestStreams = request.getStreams();
                StreamId streamId2 = new StreamId(output.streamId);
                // For example, if the output's stream is 7 and the request maps only stream 3, the
                // dispatcher for stream 7 starts the frame and finishes it immediately.
                if (!requestStreams.keySet().contains(streamId2)) {
                    dispatcher.finishFrame(mediaFrame.positionUs);
                }
            }
        }
    }

    @Override
    public final void onAborted(Request request, long j, int i, int i2) {
        Object obj;
        StreamId streamId = new StreamId(i);
        Map map = (Map) this.outputsByStream.get(streamId);
        // Aborts for a stream with no registered outputs are ignored.
        if (map == null) {
            return;
        }
        if (this.readoutEnabled) {
            Iterator it = this.streamConfigs.iterator();
            while (true) {
                if (it.hasNext()) {
                    obj = it.next();
                    if (((TrackGroup2) obj).streamId == i) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            TrackGroup2 trackGroup2 = (TrackGroup2) obj;
            if (trackGroup2 != null) {
                ArrayList arrayList = trackGroup2.formats;
                if (!arrayList.isEmpty()) {
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        TrackFormat trackFormat = (TrackFormat) it2.next();
                        int i3 = trackFormat.id;
                    }
                }
            }
        }
        LinkedHashSet linkedHashSet = this.suppressedStreams;
        // For a suppressed stream, only the aborted output's dispatcher finishes the frame.
        // Otherwise the output must be known, and then every dispatcher of that stream finishes
        // it.
        if (linkedHashSet != null && linkedHashSet.contains(new StreamId(i))) {
            Object dispatcherObj = map.get(new OutputId(i2));
            if (dispatcherObj != null) {
                ((OutputDispatcher) dispatcherObj).finishFrame(j);
                return;
            } else {
                Logger6.fail("Required value was null.");
                return;
            }
        }
        // An unknown output id is reported through Logger6.fail, and no dispatcher finishes the
        // frame.
        if (!map.containsKey(new OutputId(i2))) {
            Logger6.fail("Check failed.");
            return;
        }
        Iterator it3 = map.values().iterator();
        while (it3.hasNext()) {
            ((OutputDispatcher) it3.next()).finishFrame(j);
        }
    }

    @Override
    public final void onCaptureCompleted(Request request, long frameNumber, CaptureResult result) {
        if (this.readoutEnabled) {
            MediaFrame frame = null;
            // The frame is removed under lock and failed outside it, so only the callback that
            // removes a frame acts on it.
            synchronized (this.lock) {
                MediaFrame state = findFrameState(frameNumber);
                if (state != null) {
                    this.pendingFrames.remove(state);
                    frame = state;
                }
            }
            if (frame != null) {
                // Completion arriving before readout start means the deferred outputs never
                // started, so they are failed with code 10.
                Log.w("CXCP", "onComplete received for frame " + FrameNumbers.format(frameNumber) + " before onReadoutStarted. Failing " + frame.skippedTracks.size() + " pending readout output(s).");
                failFrame(frame, 10);
            }
        }
        // The frame-level dispatcher is completed whether or not readout tracking is on.
        this.frameDispatcher.completeFrame(frameNumber, result);
    }

    @Override
    public final void onCaptureFailed(Request request, long positionUs, CaptureFailure failure) {
        // The frame-level dispatcher is failed with code 10 first, before any output-level
        // handling.
        this.frameDispatcher.completeFrame(positionUs, new OutputFailure(10));
        // When failure.wasCaptured() is true, only the frame-level dispatcher is completed.
        // Otherwise parked outputs are failed, and every dispatcher of every stream in the request
        // finishes the frame.
        if (!failure.wasCaptured()) {
            if (this.readoutEnabled) {
                MediaFrame frame = null;
                synchronized (this.lock) {
                    MediaFrame state = findFrameState(positionUs);
                    if (state != null) {
                        this.pendingFrames.remove(state);
                        frame = state;
                    }
                }
                if (frame != null) {
                    failFrame(frame, 10);
                }
            }
            Iterator it = request.getStreams().keySet().iterator();
            while (it.hasNext()) {
                StreamId streamId = (StreamId) it.next();
                int i = streamId.value;
                Map map = (Map) this.outputsByStream.get(streamId);
                if (map != null) {
                    Iterator it2 = map.values().iterator();
                    while (it2.hasNext()) {
                        ((OutputDispatcher) it2.next()).finishFrame(positionUs);
                    }
                }
            }
        }
    }

    @Override
    public final void onCaptureReadoutStarted(Request request, long timestamp, long positionUs) {
        // request.getClass() makes a null request throw NullPointerException before anything else
        // runs.
        request.getClass();
        if (!this.readoutEnabled) {
            return;
        }
        MediaFrame frame = null;
        synchronized (this.lock) {
            MediaFrame state = findFrameState(timestamp);
            if (state != null) {
                this.pendingFrames.remove(state);
                frame = state;
            }
        }
        // A readout start with no parked frame is logged and otherwise ignored.
        if (frame == null) {
            Log.w("CXCP", "Received onReadoutStarted for frame " + FrameNumbers.format(timestamp) + ", but no matching frameState was found.");
            return;
        }
        // The deferred outputs start now, using positionUs from the readout callback.
        emitReadoutOutputs(frame, frame.skippedTracks, positionUs, request);
    }

    @Override
    public final void onCaptureStarted(Request request, long timestamp, long positionUs) {
        request.getClass();
        MediaFrame frame = new MediaFrame(request, timestamp, positionUs, this.streamConfigs);
        // Starts the frame-level dispatcher with timestamp as both the first and third arguments
        // and hands it the frame's event sink.
        this.frameDispatcher.startFrame(timestamp, positionUs, timestamp, frame.frameEvents);
        // Outputs in tracks start at once; outputs in skippedTracks wait for readout start.
        emitReadoutOutputs(frame, frame.tracks, positionUs, request);
        // The frame is added to pendingFrames only here, and only when it has deferred outputs.
        if (this.readoutEnabled && !frame.skippedTracks.isEmpty()) {
            synchronized (this.lock) {
                this.pendingFrames.add(frame);
            }
        }
        FrameStartNotifier notifier = new FrameStartNotifier(frame);
        // Silent requests skip the writer. Otherwise the writer processes the stream request
        // before notifier.dispatch runs.
        if (request.isSilent()) {
            notifier.dispatch();
        } else {
            this.writer.process(request.getStreamRequest());
            notifier.dispatch();
        }
    }

    @Override
    public final void onStreamEnded(StreamRequest request) {
        request.getClass();
        // Passes the ended stream's request directly to the writer.
        this.writer.process(request);
    }

    @Override
    public final void close() {
        // Closes the writer, then the frame-level dispatcher, then every output dispatcher, and
        // last fails the parked frames.
        this.writer.close();
        this.frameDispatcher.close();
        Iterator it = this.outputsByStream.values().iterator();
        while (it.hasNext()) {
            Iterator it2 = ((Map) it.next()).values().iterator();
            while (it2.hasNext()) {
                ((OutputDispatcher) it2.next()).close();
            }
        }
        List frames;
        // Frames are copied and the list is cleared under lock, then failed with code 11 outside
        // it, so failFrame never runs while lock is held.
        synchronized (this.lock) {
            frames = IterableUtils.toList(this.pendingFrames);
            this.pendingFrames.clear();
        }
        Iterator it3 = frames.iterator();
        while (it3.hasNext()) {
            failFrame((MediaFrame) it3.next(), 11);
        }
    }
}
