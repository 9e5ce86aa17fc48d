package unnamed;

import android.view.View;

import com.selvitro.BVRTrimmer.BVRTrimmer;
import com.selvitro.BVRUltimate.trimmer.TrimmerActivity;

/**
 * The trimmer's cancel button: leaves without a copy.
 */
public final class TrimCancelClickListener implements View.OnClickListener {
    public final BVRTrimmer trimmer;

    public TrimCancelClickListener(BVRTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onClick(View v) {
        trimmer.videoView.stopPlayback();
        if (trimmer.onTrimVideoListener != null) {
            ((TrimmerActivity) trimmer.onTrimVideoListener).returnResult();
        }
    }
}
