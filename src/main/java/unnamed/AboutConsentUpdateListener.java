package unnamed;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;
import com.google.android.ump.ConsentInformation;

/**
 * Shows the consent form once consent info is updated and a form is available.
 */
public final class AboutConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * Held strongly for as long as this listener is registered.
     */
    public final AboutPreferencesFragment fragment;

    public AboutConsentUpdateListener(
            AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        AboutPreferencesFragment fragment = this.fragment;
        // Nothing happens when no form is available; consent info is still updated.
        if (fragment.consentInformation.isConsentFormAvailable()) {
            fragment.showConsentForm();
        }
    }
}
