package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds the media browser's touches to its pinch detector, which changes the grid's columns. A
 * touch with two or more fingers is kept from the list so it does not scroll meanwhile.
 */
public final class RecyclerScrollListener implements RecyclerView.OnItemTouchListener {
    public final BvrMediaBrowserFragment fragment;

    public RecyclerScrollListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        ScaleGestureDetector detector = fragment.scaleDetector;
        if (detector == null || fragment.isDetailsView()) return false;
        detector.onTouchEvent(event);
        return event.getPointerCount() > 1;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        ScaleGestureDetector detector = fragment.scaleDetector;
        if (detector != null) detector.onTouchEvent(event);
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
