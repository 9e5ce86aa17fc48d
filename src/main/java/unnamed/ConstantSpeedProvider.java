package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.SpeedProvider;

/** One playback speed for the whole item. */
public final class ConstantSpeedProvider implements SpeedProvider {
    public final float speed;

    public ConstantSpeedProvider(float speed) {
        this.speed = speed;
    }

    @Override
    public final float getSpeed(long timeUs) {
        return speed;
    }

    @Override
    public final long getNextSpeedChangeTimeUs(long timeUs) {
        return C.TIME_UNSET;
    }
}
