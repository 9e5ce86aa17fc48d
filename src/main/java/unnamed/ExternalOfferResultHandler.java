/*
 * Receives the result of the external offer dialog started by the proxy billing activity. The
 * billing response code is parsed from the returned intent. That code and the intent's extras are
 * forwarded to the activity's result receiver when one is set. Any outcome other than result code
 * -1 with response code 0 is logged, and then the activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ExternalOfferResultHandler implements ActivityResultListener {
    public final ProxyBillingActivityV2 activity;

    public ExternalOfferResultHandler(ProxyBillingActivityV2 that) {
        this.activity = that;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityOutcome activityResult = (ActivityOutcome) obj;
        Intent intent = activityResult.data;
        int responseCode = BillingLogger.parse("ProxyBillingActivityV2", intent).responseCode;
        ProxyBillingActivityV2 proxyBillingActivityV2 = this.activity;
        ResultReceiver resultReceiver = proxyBillingActivityV2.h;
        if (resultReceiver != null) {
            // A null intent sends null extras along with the response code.
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.resultCode;
        if (resultCode != -1 || responseCode != 0) {
            BillingLogger.d("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + String.valueOf(resultCode) + " and billing's responseCode: " + String.valueOf(responseCode));
        }
        proxyBillingActivityV2.finish();
    }
}
