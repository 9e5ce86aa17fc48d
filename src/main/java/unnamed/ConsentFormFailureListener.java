/*
 * Reacts to a failed load of a User Messaging Platform consent form by handing control back to the
 * settings fragment stored at construction.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final AboutPreferencesFragment fragment;

    public ConsentFormFailureListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        // The FormError is ignored, and the only action is the fragment's showConsentForm call.
        this.fragment.showConsentForm();
        return;
    }
}
