package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.selvitro.BVRUltimate.GalleryActivity;

/**
 * The purchase picker's answer to the main screen: the chosen row starts the lifetime purchase or
 * the subscription through the screen's billing client. Results other than RESULT_OK (-1) are
 * ignored.
 */
public final class PurchaseResultCallback implements ActivityResultListener {
    public final GalleryActivity activity;

    public PurchaseResultCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() != -1) {
            return;
        }
        try {
            // A missing "position" extra reads as 0, so it starts the one-time purchase flow; any
            // non-zero value starts the subscription flow.
            int position = activityResult.getData().getIntExtra("position", 0);
            if (position == 0) {
                activity.mDonateClient.launchPurchaseFlow();
            } else {
                activity.mDonateClient.launchPurchaseSUBFlow();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
