package unnamed;

import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekMap;

/**
 * Shifts both seek points' byte positions by output.timeOffset, read on each call; times are
 * unchanged.
 */
public final class OffsetSeekMap extends ForwardingSeekMap {
    public final OffsetExtractorOutput output;
    public final SeekMap seekMap;

    public OffsetSeekMap(OffsetExtractorOutput offsetExtractorOutput, SeekMap delegate, SeekMap seekMap2) {
        super(delegate);
        this.output = offsetExtractorOutput;
        this.seekMap = seekMap2;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {

        // Queries seekMap, not the delegate passed to super.
        SeekPoints seekPoints = this.seekMap.getSeekPoints(timeUs);

        return new SeekPoints(
                new PositionTimestamp(
                        seekPoints.first.timeUs,
                        seekPoints.first.position + output.timeOffset
                ),
                new PositionTimestamp(
                        seekPoints.second.timeUs,
                        seekPoints.second.position + output.timeOffset
                )
        );
    }
}
