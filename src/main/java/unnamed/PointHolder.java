/*
 * Wraps one PointF in a public field that can be reassigned.
 */
package unnamed;

import android.graphics.PointF;

public final class PointHolder {
    public PointF point;

    public PointHolder(PointF point) {
        this.point = point;
    }
}
