package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

/** Shows or hides the extra looks (Optimized and Beach) in the xHDR row. */
public final class ExtraClickListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;

    public ExtraClickListener(BvrVideoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BvrVideoFilterActivity activity = this.activity;
        View optimized = activity.optimizedButton;
        int visibility = optimized != null && optimized.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        if (optimized != null) {
            optimized.setVisibility(visibility);
        }
        if (activity.beachButton != null) {
            activity.beachButton.setVisibility(visibility);
        }
    }
}
