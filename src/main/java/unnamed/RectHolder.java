/*
 * Holder that refers to a `RectOwner` and keeps bounds, which start as null until assigned.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;

public final class RectHolder extends HolderBase {
    public Rect bounds = null;
    public final RectOwner owner;

    static {
        new PointF(2.0F, 2.0F);
    }

    public RectHolder(RectOwner owner) {
        this.owner = owner;
    }
}
