/*
 * Builds one media frame from a request and a set of track groups. For each track key in the
 * request, the first group with the same id supplies its formats, and each format becomes a
 * FrameTrackItem. The frame's starting state depends on whether any items were made, and an
 * aggregate counter is sized by the number of distinct item ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaFrame {
    /**
     * One counter shared by every frame, so each new frame gets the next id.
     */
    public static final AtomicCounter idCounter = StateFlows.newAtomicCounter();
    public final Counter2 aggregate;
    public final long durationUs;
    public final FrameEvents frameEvents;
    public final long frameId;
    public final CopyOnWriteArrayList listeners;
    public final long positionUs;
    public final ArrayList skippedTracks;
    public final AtomicValueHolder2 state;
    public final ArrayList tracks;
    public final ArrayList trackItems;

    public MediaFrame(Request request, long positionUs, long durationUs, LinkedHashSet<TrackGroup2> tracks) {
        request.getClass();
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.frameId = AtomicCounter.UPDATER.incrementAndGet(idCounter);
        this.frameEvents = new FrameEvents(this);
        ArrayList<FrameTrackItem> trackItems = new ArrayList<>();
        ArrayList<FrameTrackItem> skippedTracks = new ArrayList<>();
        ArrayList<FrameTrackItem> frameTrackItems = new ArrayList<>();
        // Keys that match no group add nothing to the frame.
        for (Object trackObj : request.getTrackMap().keySet()) {
            int trackId = ((TrackKey) trackObj).id;
            TrackGroup2 trackGroup = null;
            Iterator<TrackGroup2> iterator = tracks.iterator();
            // Linear search; if two groups share an id, only the first one found is used.
            while (iterator.hasNext()) {
                TrackGroup2 current = iterator.next();
                if (current.id == trackId) {
                    trackGroup = current;
                    break;
                }
            }
            if (trackGroup != null) {
                ArrayList formats = trackGroup.formats;
                // One counter per matched group, sized by its format count and shared by all that
                // group's items; a group with three formats gives three items and a counter of 3.
                Counter2 aggregate = StateFlows.newCounter(formats.size());
                for (int i = 0; i < formats.size(); i++) {
                    TrackFormat format = (TrackFormat) formats.get(i);
                    FrameTrackItem item = new FrameTrackItem(this, trackId, ((TrackFormat) formats.get(i)).id, aggregate);
                    trackItems.add(item);
                    // The same item is added to both lists, so tracks and trackItems hold the same
                    // objects in the same order.
                    frameTrackItems.add(item);
                }
            }
        }
        this.tracks = trackItems;
        this.skippedTracks = skippedTracks;
        this.trackItems = frameTrackItems;
        // A frame with no items starts as STREAM_RESULTS_COMPLETE, so there is nothing to wait
        // for; otherwise it starts as STARTED.
        this.state = StateFlows.newState(this.trackItems.isEmpty() ? LoadPhase.STREAM_RESULTS_COMPLETE : LoadPhase.STARTED);
        ArrayList<TrackKey> trackKeys = new ArrayList<>(CollectionUtils.initialCapacity(this.trackItems, 10));
        for (Object item : this.trackItems) {
            trackKeys.add(new TrackKey(((FrameTrackItem) item).id));
        }
        // Items with ids 3, 3 and 5 give three keys but a counter of 2, as distinct keeps one per
        // equal key.
        this.aggregate = StateFlows.newCounter(IterableUtils.distinct(IterableUtils.toList(trackKeys)).size());
        this.listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public final String toString() {
        // Produces Frame-, the formatted id, then position@duration in parentheses.
        StringBuilder sb = new StringBuilder("Frame-");
        sb.append(StringUtils.concat(this.frameId, "FrameId(value=", ")"));
        sb.append("(");
        sb.append(this.positionUs);
        sb.append("@");
        sb.append(this.durationUs);
        sb.append(")");
        return sb.toString();
    }
}
