package unnamed;

import com.selvitro.BVRUltimate.ptLockValidateActivity;

/**
 * Holds the lock validation activity; the reference is final and set once.
 */
public final class LockValidateRef {
    public final ptLockValidateActivity activity;
    public LockValidateRef(ptLockValidateActivity ptlockvalidateactivity) {
        this.activity = ptlockvalidateactivity;
    }
}
