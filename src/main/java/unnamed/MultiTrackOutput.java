/*
 * Sits between an extractor and its real output and passes seek maps and end-of-tracks straight
 * through. Each type 3 track is wrapped in a TrackOutputBuffer built with the given factory. The
 * wrappers are kept per id in a SparseArray, so asking again for the same id returns the same
 * wrapper.
 */
package unnamed;

import android.util.SparseArray;

public final class MultiTrackOutput implements ExtractorSink {
    public final ExtractorSink extractorOutput;
    public boolean hasNonAudioTrack;
    public final FormatHandler trackFactory;
    public final SparseArray trackOutputs;

    public MultiTrackOutput(ExtractorSink extractorOutput, FormatHandler trackFactory) {
        this.extractorOutput = extractorOutput;
        this.trackFactory = trackFactory;
        trackOutputs = new SparseArray();
    }

    @Override
    public final void endTracks() {
        extractorOutput.endTracks();
        // The wrappers are marked as ended only if a track of some type other than 3 or 5 was
        // requested. Otherwise their flag stays false.
        if (hasNonAudioTrack) {
            for (int i = 0; i < trackOutputs.size(); ++i) {
                TrackOutputBuffer entry = (TrackOutputBuffer) trackOutputs.valueAt(i);
                entry.tracksEnded = true;
            }

        }
    }

    @Override
    public final void seekMap(SeekIndex seekMap) {
        this.extractorOutput.seekMap(seekMap);
    }

    @Override
    public final TrackOutputSink track(int id, int type) {
        // Any type other than 3 or 5 sets the flag, and nothing here clears it. For example,
        // requesting type 3 and then type 2 sets it on the second call.
        if (type != 3 && type != 5) {
            hasNonAudioTrack = true;
        }

        ExtractorSink output = extractorOutput;
        if (type != 3) {
            return output.track(id, type);
        }

        // Type 3 tracks are wrapped once per id and reused.
        SparseArray outputs = trackOutputs;
        TrackOutputBuffer existing = (TrackOutputBuffer) outputs.get(id);
        TrackOutputSink result;
        if (existing != null) {
            result = existing;
        } else {
            // The inner track is requested from the wrapped output only the first time an id is
            // seen.
            TrackOutputBuffer entry = new TrackOutputBuffer(output.track(id, type), trackFactory);
            outputs.put(id, entry);
            result = entry;
        }

        return result;
    }
}
