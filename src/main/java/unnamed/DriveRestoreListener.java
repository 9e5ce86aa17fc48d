/*
 * Acts on the authorization result of a silent Drive restore. If user action would be needed, or
 * no usable token came back, it clears the Drive session. Otherwise it authorizes Drive with the
 * returned token. Any exception during that handling marks Drive disconnected and refreshes the
 * summaries instead.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles the result of a silent Google Drive restore.
 */
public final class DriveRestoreListener implements OnSuccessListener {

    public final DrivePreferencesFragment fragment;

    public DriveRestoreListener(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        final DrivePreferencesFragment f = this.fragment;
        AuthorizationResult authResult = (AuthorizationResult) result;
        // The checking flag is cleared before the try, so it is reset on every path, including the
        // exception path.
        f.driveChecking = false;
        try {
            if (authResult.hasResolution()) {
                f.clearGoogleDriveSession();
                return;
            }

            String token = authResult.getAccessToken();
            // A null, empty or whitespace-only token counts as missing and falls through to
            // clearing the session.
            if (token != null && !token.trim().isEmpty()) {
                f.authorizeDrive(token, false);
                return;
            }

            Log.e("BVRUltimateTAG", "Silent Google Drive restore returned no access token");
            f.clearGoogleDriveSession();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Silent Google Drive restore result failed", e);
            f.driveConnected = false;
            f.updateSummaries();
        }
    }
}
