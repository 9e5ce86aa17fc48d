/*
 * Gives a material shape a fixed corner radius, capped at half of the shape's shorter side.
 * Equality and hashing use only that radius.
 */
package unnamed;

import android.graphics.RectF;
import androidx.core.math.MathUtils;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class CappedCornerSize implements CornerSize {
    public final float size;

    public CappedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Example: a size of 40 on a 60×200 rect gives min(30, 100) = 30, so the radius is 30. A
        // negative size clamps to 0.
        float min = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        return MathUtils.clamp(this.size, 0.0f, min);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CappedCornerSize)) {
            return false;
        }
        return this.size == ((CappedCornerSize) obj).size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
