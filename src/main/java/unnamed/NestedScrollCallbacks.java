/*
 * Callbacks for a nested scrolling session, covering start, acceptance, pre-scroll, scroll and
 * stop. Each callback takes a type argument alongside the views and distances.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {

	void onNestedPreScroll(View target, int dx, int dy, int[] consumed,
			int type);

	boolean onStartNestedScroll(final View child, final View target,
			final int axes, final int type);

	void onStopNestedScroll(final int type, final View target);

	void onNestedScrollAccepted(View child, View target, int axes, int type);

	void onNestedScroll(final View target, final int dxConsumed,
			final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed,
			final int type);

}
