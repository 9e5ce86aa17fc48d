/*
 * Drives a fling on a ZoomableView: each frame it advances the OverScroller, translates the view's
 * matrix by the change since the previous frame, and reposts itself for the next animation frame.
 * lastX and lastY hold the previous frame's position, so they should match the scroller's start
 * when a fling begins.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

public final class FlingRunnable2 implements Runnable
{
    public final OverScroller scroller;
    public int lastX;
    public int lastY;

    public final ZoomableView zoomableView;

    public FlingRunnable2(ZoomableView zoomableView, Context context)
    {
        this.zoomableView = zoomableView;
        this.scroller = new OverScroller(context);
    }

    @Override
    public final void run()
    {
        OverScroller overScroller = this.scroller;
        if (overScroller.isFinished())
        {
            return;
        }
        if (!overScroller.computeScrollOffset())
        {
            return;
        }
        int currX = overScroller.getCurrX();
        int currY = overScroller.getCurrY();
        // The delta is last minus current, so the content moves opposite to the scroller's
        // coordinates: a scroller going from 100 to 80 gives a translation of +20.
        int i = this.lastX - currX;
        int i2 = this.lastY - currY;
        ZoomableView overlay = this.zoomableView;
        overlay.matrix.postTranslate(i, i2);
        overlay.applyMatrix();
        this.lastX = currX;
        this.lastY = currY;
        // Neither early return reposts, so the frames stop once the scroller finishes.
        overlay.targetView.postOnAnimation(this);
    }
}
