/*
 * Handles the result of the alternative-billing dialog that ProxyBillingActivityV2 launched. It
 * derives a billing response code from the returned intent and, if the activity has a
 * ResultReceiver, sends it that code with the intent's extras. Any result other than a full
 * success is logged as a warning, and the activity is finished in every case.
 */
package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ProxyBillingResultHandler implements ActivityResultListener {
    public final ProxyBillingActivityV2 activity;

    public ProxyBillingResultHandler(ProxyBillingActivityV2 proxyBillingActivityV2) {
        activity = proxyBillingActivityV2;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResultData resultData = (ActivityResultData) result;
        Intent intent = resultData.data;
        int billingResultCode = BillingLogger.getBillingResult("ProxyBillingActivityV2", intent).responseCode;
        ProxyBillingActivityV2 activity = this.activity;
        ResultReceiver resultReceiver = activity.g;
        if (resultReceiver != null) {
            // A null intent sends null extras rather than an empty bundle.
            resultReceiver.send(billingResultCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = resultData.resultCode;
        // -1 is Activity.RESULT_OK and 0 is the billing OK code, so only both succeeding skips the
        // warning.
        if (resultCode != -1 || billingResultCode != 0) {
            BillingLogger.logWarning("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + billingResultCode);
        }
        activity.finish();
    }
}
