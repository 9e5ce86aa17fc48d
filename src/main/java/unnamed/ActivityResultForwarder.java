/*
 * Hides the host's screen-capture banner when an activity result arrives, but only if the result
 * reports success and the host has a screen-capture delegate.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

public final class ActivityResultForwarder implements ActivityResultListener {

    public final ActivityHost swigHost;

    public ActivityResultForwarder(ActivityHost activity) {
        this.swigHost = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult actResult = (ActivityResult) result;
        // -1 is Activity.RESULT_OK, so canceled and custom results are ignored.
        if (actResult.resultCode != -1) {
            return;
        }
        ScreenCaptureDelegate screenCapture = swigHost.screenCapture;
        if (screenCapture != null) {
            screenCapture.hideBanner();
        }
    }
}
