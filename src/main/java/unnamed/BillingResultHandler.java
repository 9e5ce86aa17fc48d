/*
 * Handles the activity result for a proxy billing activity. It forwards the parsed billing
 * response code and the intent extras to the activity's result receiver, if one is set. It logs a
 * warning when the activity result or the billing code is not the success value. It then finishes
 * the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;
import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class BillingResultHandler implements ActivityResultCallback {
    public final ProxyBillingActivityV2 activity;

    public BillingResultHandler(ProxyBillingActivityV2 activity) {
        this.activity = activity;
    }

    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.data;
        // The intent may be null; it is passed to the parser as is, and the extras sent below are
        // null in that case.
        int responseCode = BillingLogger.parseResponse("ProxyBillingActivityV2", intent).responseCode;
        ProxyBillingActivityV2 proxyBillingActivityV2 = this.activity;
        ResultReceiver resultReceiver = proxyBillingActivityV2.l;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // -1 is Activity.RESULT_OK, so a warning is logged unless both that result and a billing
        // code of 0 were returned.
        if (activityResult.resultCode != -1 || responseCode != 0) {
            BillingLogger.logWarning("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + activityResult.resultCode + " and billing's responseCode: " + responseCode);
        }
        // The activity is finished on every path, whether or not a receiver was set or a warning
        // was logged.
        proxyBillingActivityV2.finish();
    }
}
