package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

// Scrolls the filter row horizontally so the given view starts near its
// left edge, leaving a small margin.
public final class FilterRowAligner implements Runnable {
    public final CameraFragment owner;
    public final TextView filterRow;

    public FilterRowAligner(CameraFragment owner, TextView filterRow) {
        this.owner = owner;
        this.filterRow = filterRow;
    }

    @Override public final void run() {
        final CameraFragment viewmodel = this.owner;
        final View view = this.filterRow;
        try {
            int max = Math.max(0, view.getLeft() - viewmodel.dpToPxRounded(4));
            viewmodel.bottomScrollView.smoothScrollTo(max, 0);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "align top filter row failed", e);
        }
    }
}
