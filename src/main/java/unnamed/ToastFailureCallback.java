/*
 * On failure, logs the stored message as an error under the tag failed toast. No toast is shown
 * here.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.RecordNowActivity;

public final class ToastFailureCallback implements FailureCallback {

    public final String message;

    public ToastFailureCallback(String str) {
        this.message = str;
    }


    @Override
    public final void onFailed() {
        int count = RecordNowActivity.activeCount;
        Log.e("failed toast", message);
    }
}
