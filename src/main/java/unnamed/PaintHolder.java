/*
 * Holds nothing: the constructor takes a Paint and discards it.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintHolder {
    public PaintHolder(Paint paint) {
    }
}
