/*
 * Scores a Size by its distance from the target rectangle: the absolute width difference plus the
 * absolute height difference. For example, 1280x720 against a 1920x1080 rect gives 640 + 360 =
 * 1000, and a lower score means a closer match.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

import java.util.function.ToIntFunction;

public final class SizeDiffComparator implements ToIntFunction {

    public final Rect target;


    public SizeDiffComparator(Rect target) {
        this.target = target;
    }


    @Override
    public final int applyAsInt(Object o) {
        Size size = (Size) o;
        return Math.abs(size.getWidth() - target.width()) + Math.abs(size.getHeight() - target.height());
    }
}
