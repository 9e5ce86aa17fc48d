/*
 * Adapts PtLockView's pattern callbacks for ptLockValidateActivity: start, progress and clear
 * events do nothing, and the completed dot list is passed unchanged to the activity's
 * onPatternComplete. The listener keeps no state beyond the activity reference.
 */
package unnamed;

import com.selvitro.BVRUltimate.PtLockView;
import com.selvitro.BVRUltimate.ptLockValidateActivity;

import java.util.List;

public final class LockValidateRef implements PtLockView.PatternListener {
    public final ptLockValidateActivity activity;
    public LockValidateRef(ptLockValidateActivity ptlockvalidateactivity) {
        this.activity = ptlockvalidateactivity;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onProgress(List<PtLockView.Dot> progressPattern) {
    }

    /**
     * A finished stroke is stored or checked by the activity.
     */
    @Override
    public final void onComplete(List<PtLockView.Dot> pattern) {
        this.activity.onPatternComplete(pattern);
    }

    @Override
    public final void onCleared() {
    }
}
