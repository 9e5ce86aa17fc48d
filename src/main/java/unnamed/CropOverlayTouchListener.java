package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * Lets the crop frame handle the touch and shows the new output size.
 */
public final class CropOverlayTouchListener implements View.OnTouchListener {
    public final VideoCropActivity activity;

    public CropOverlayTouchListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.exporting) return true;
        boolean handled = view.onTouchEvent(event);
        activity.updateSizeText();
        return handled;
    }
}
