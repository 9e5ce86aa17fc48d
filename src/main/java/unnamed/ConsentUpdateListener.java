/*
 * Marks a consent information update as no longer pending by clearing the manager's flag once the
 * update succeeds. The write happens while holding the manager's lock object.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager manager;

    public ConsentUpdateListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        ConsentManager consentManager = this.manager;
        synchronized (consentManager.lock) {
            consentManager.updatePending = false;
        }
    }
}
