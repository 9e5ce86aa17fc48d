package unnamed;

import android.view.View;

import com.selvitro.BVRTrimmer.BVRTrimmer;

/**
 * The trimmer's save button: exports the chosen range.
 */
public final class TrimSaveClickListener implements View.OnClickListener {
    public final BVRTrimmer trimmer;

    public TrimSaveClickListener(BVRTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onClick(View v) {
        trimmer.onSaveClicked();
    }
}
