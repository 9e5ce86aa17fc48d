/*
 * Once a UMP consent form loads, uses the fragment's consent status to decide whether to show it
 * and which listener handles its dismissal.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final AboutPreferencesFragment fragment;
    public ConsentFormLoadListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        final AboutPreferencesFragment fragment = this.fragment;
        fragment.consentInformation.getConsentStatus();
        // Statuses 0 and 2 each show the form with a different callback, and any other status
        // leaves it unshown; the status is read again for each check.
        if (fragment.consentInformation.getConsentStatus() == 0) {
            form.show(fragment.getActivity(), new ConsentFormShowListener(this));
        } else if (fragment.consentInformation.getConsentStatus() == 2) {
            form.show(fragment.getActivity(), new ConsentFormDismissListener(this));
        }
    }
}
