/*
 * A percent-based RatingBase value that serializes to a Bundle and compares by its percent.
 */
package unnamed;

import android.os.Bundle;
import androidx.media3.common.util.Assertions;

import java.util.Objects;

public final class PercentFeature extends RatingBase {
    public static final String KEY_PERCENT;
    public final float percent;

    static {
        String str = ThreadUtil.TAG;
        KEY_PERCENT = "1";
    }

    public PercentFeature() {
        // -1 lies outside the [0, 100] range that the other constructor accepts, so it sets apart
        // an instance built without a percent.
        this.percent = -1.0f;
    }

    public PercentFeature(float f) {
        Assertions.checkArgument(0.0f <= f && f <= 100.0f, "percent must be in the range of [0, 100]");
        this.percent = f;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Type 1 is written under RatingBase.KEY_TYPE beside the percent value.
        bundle.putInt(RatingBase.KEY_TYPE, 1);
        bundle.putFloat(KEY_PERCENT, this.percent);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PercentFeature)) {
            return false;
        }
        // Float == is used, so two default instances are equal because both hold -1.
        return this.percent == ((PercentFeature) obj).percent;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Float.valueOf(this.percent));
    }
}
