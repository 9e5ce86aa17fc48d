/*
 * Seek map that derives duration and seek positions from an OggPageSeeker's granule count, sample
 * rate and payload byte bounds, assuming position grows linearly with granules.
 */
package unnamed;

import java.math.BigInteger;

/** Estimates seek positions by linear interpolation between the payload bounds. */
public final class SeekMapAdapter implements SeekableTrack {

    public final OggPageSeeker provider;

    public SeekMapAdapter(OggPageSeeker provider) {
        this.provider = provider;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        OggPageSeeker seeker = this.provider;
        GranuleStreamReader value = seeker.streamReader;
        // Example: 480000 granules at 48000 Hz give 480000*1000000/48000 = 10000000 us.
        return (seeker.totalGranules * 1000000L) / value.sampleRate;
    }

    @Override
    public final zic getSeekPoints(long timeUs) {
        OggPageSeeker seeker = this.provider;
        long granule = seeker.streamReader.sampleRate * timeUs / 1000000L;
        long start = seeker.payloadStart;
        BigInteger granuleValue = BigInteger.valueOf(granule);
        long end = seeker.payloadEnd;
        // BigInteger keeps granule*(end-start) from overflowing; the estimate is moved back 30000
        // bytes and clamped to [payloadStart, end-1]. Example: start 1000, end 101000, 480000
        // granules, 48000 Hz and timeUs 5000000 give granule 240000, then 50000 + 1000 - 30000 =
        // 21000.
        long position = Numbers.constrain(granuleValue.multiply(BigInteger.valueOf(end - start))
                .divide(BigInteger.valueOf(seeker.totalGranules)).longValue() + start - 30000L,
                seeker.payloadStart, end - 1L);

        final cjc point = new cjc(timeUs, position);
        return new zic(point, point);
    }
}
