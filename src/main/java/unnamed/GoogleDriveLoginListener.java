/*
 * Handles the result of a Google Drive token request. A null or empty token reports the failure,
 * clears the service's Drive account and Drive service, and reports the logout. A non-empty token
 * changes nothing here.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;

public final class GoogleDriveLoginListener implements OnSuccessListener {
    public final MainService service;
    public GoogleDriveLoginListener(MainService service) { this.service = service; }
    @Override
    public final void onSuccess(Object object) {
        // The result is cast to String, so any other result type throws ClassCastException.
        String token = (String) object;
        if (token == null || token.isEmpty()) {
            service.showStatus("Login to google drive failed");
            service.driveAccount = null;
            service.driveService = null;
            service.showStatus("Logged out from Google Drive");
        }
    }
}
