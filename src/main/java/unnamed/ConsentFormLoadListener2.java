/*
 * Load callback for a User Messaging Platform consent form. Once the form loads, it is shown at
 * once on the stored activity, and its dismissal is reported to the stored listener. Both
 * references are held until the load succeeds.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadListener2 implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentForm.OnConsentFormDismissedListener dismissedListener;
    public final Activity activity;

    public ConsentFormLoadListener2( Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener){
        this.activity = activity;
        this.dismissedListener = onConsentFormDismissedListener; 
    }

    @Override public void onConsentFormLoadSuccess( ConsentForm consentForm  ) {
        consentForm.show(this.activity,dismissedListener);
    }
}
