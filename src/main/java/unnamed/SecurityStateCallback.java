/*
 * Save callback for a security capture that clears the service's in-progress flag, reports SAVED
 * or FAILED for the request id according to the success flag, then broadcasts a state request
 * tagged with that id.
 */
package unnamed;

import android.net.Uri;

import com.selvitro.BVRUltimate.MainService;

public final class SecurityStateCallback implements SaveResultCallback {
    public final MainService service;
    public final String requestId;

    public SecurityStateCallback(MainService service, String requestId) {
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    public final void onSaved(Uri savedUri, boolean success) {
        MainService service = this.service;
        String requestId = this.requestId;
        // Cleared first, so the flag drops whether or not the save succeeded.
        service.securitySaveInProgress = false;
        (savedUri == null ? "none" : savedUri).toString();
        service.reportSecurityState(requestId, success ? "SAVED" : "FAILED");
        service.broadcast("BVR_SECURITY_STATE_REQ|" + requestId);
    }
}
