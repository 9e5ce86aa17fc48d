/*
 * Mutable holder of one PointF, stored as given without copying.
 */
package unnamed;

import android.graphics.PointF;

public final class TouchPoint {
	public PointF point;
	
	public TouchPoint(PointF point) {
		this.point = point;
	}
}
