/*
 * Fixed capture metadata with no underlying result: sequence id 1, a null CaptureResult, timestamp
 * -1, unknown autofocus, exposure and white-balance states, and an empty tag map.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class EmptyCaptureMetadata implements CaptureMetadata {

    @Override
    public final int getSequenceId() {
        return 1;
    }

    @Override
    public final CaptureResult getCaptureResult() {
        // Callers must cope with a null result here.
        return null;
    }

    @Override
    public final long getTimestampNs() {
        return -1L;
    }

    @Override
    public final AfState getAfState() {
        return AfState.UNKNOWN;
    }

    @Override
    public final AeState getAeState() {
        return AeState.UNKNOWN;
    }

    @Override
    public final AwbState getAwbState() {
        return AwbState.UNKNOWN;
    }

    @Override
    public final TagMap getTags() {
        return TagMap.EMPTY;
    }
}
