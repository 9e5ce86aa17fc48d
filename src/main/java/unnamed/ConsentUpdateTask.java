/*
 * Runnable that posts the consent-info success callback to the host's handler. Then, unless the
 * privacy-options status is NOT_REQUIRED, it shows the host's privacy form directly on the calling
 * thread.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;

public final class ConsentUpdateTask implements Runnable {

    public final ConsentHost consentHost;
    public final ConsentInformation.OnConsentInfoUpdateSuccessListener successListener;
    public final ConsentStatusHolder consentStatus;

    public ConsentUpdateTask(ConsentHost consentHost, ConsentInformation.OnConsentInfoUpdateSuccessListener successListener, ConsentStatusHolder consentStatus) {
        this.consentHost = consentHost;
        this.successListener = successListener;
        this.consentStatus = consentStatus;
    }

    @Override
    public final void run() {
        Runnable runnable = successListener::onConsentInfoUpdateSuccess;
        ConsentHost host = consentHost;
        // The callback is only queued here, so it runs when the handler's looper gets to it, not
        // inside run().
        host.handler.post(runnable);
        ConsentStatusHolder holder = consentStatus;
        // Any other status, including a null one, goes on to show the form.
        if (holder.status == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) return;
        host.privacyForm.show();
    }
}
