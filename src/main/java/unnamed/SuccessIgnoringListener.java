/*
 * Success listener that casts the task result to Integer and reads MainActivity.TAG; a non-Integer
 * result throws ClassCastException.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessIgnoringListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object obj) {
        Integer result = (Integer) obj;
        String tag = MainActivity.TAG;
    }
}
