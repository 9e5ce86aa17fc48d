/*
 * Forwards extractor output to a delegate and changes only seek maps. Each seek map is wrapped in
 * an OffsetSeekMap, built with this output and the original map, before it is passed on. Track
 * creation and endTracks go straight to the delegate.
 */
package unnamed;

import androidx.media3.extractor.ExtractorOutput;

public final class OffsetExtractorOutput implements ExtractorOutput {
    public final ExtractorOutput delegate;
    public final long timeOffset;

    public OffsetExtractorOutput(long timeOffset, ExtractorOutput extractorOutput) {
        this.timeOffset = timeOffset;
        this.delegate = extractorOutput;
    }

    @Override
    public final void endTracks() {
        this.delegate.endTracks();
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        OffsetSeekMap offsetSeekMap = new OffsetSeekMap(this, seekMap, seekMap);
        this.delegate.seekMap(offsetSeekMap);
    }

    @Override
    public final TrackOutputSink track(int id, int type) {
        return this.delegate.track(id, type);
    }
}
