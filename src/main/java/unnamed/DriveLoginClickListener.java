package unnamed;

import android.app.PendingIntent;
import android.util.Log;

import androidx.preference.Preference;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

import java.util.Collections;

/**
 * "Login": signs in to the chosen cloud. Dropbox opens its OAuth page (finished in onResume),
 * OneDrive its MSAL sign-in, and Google Drive asks for the drive.file scope; when Google needs the
 * user's consent the screen is started for result with request code 454.
 */
public final class DriveLoginClickListener implements Preference.OnPreferenceClickListener,
        OnSuccessListener<AuthorizationResult>, OnFailureListener {
    public final DrivePreferencesFragment fragment;

    public DriveLoginClickListener(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String provider = ProviderPrefs.getProvider(fragment.requireContext());
        if ("dropbox".equals(provider)) {
            try {
                DropboxAuthHelper.startSignIn(fragment.requireActivity());
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Dropbox sign-in failed", e);
                fragment.showMessage("Dropbox login failed: " + e.getMessage());
            }
            return true;
        }
        if ("onedrive".equals(provider)) {
            OneDriveTokenHelper.runWithApplication(fragment.requireContext(),
                    new OneDriveSignInCallback(new FragmentUiNotifier(fragment), fragment.requireActivity()));
            return true;
        }
        try {
            AuthorizationRequest request = AuthorizationRequest.builder()
                    .setRequestedScopes(Collections.singletonList(
                            new Scope("https://www.googleapis.com/auth/drive.file")))
                    .build();
            Identity.getAuthorizationClient(fragment.requireContext())
                    .authorize(request)
                    .addOnSuccessListener(this)
                    .addOnFailureListener(this);
        } catch (Exception e) {
            onFailure(e);
        }
        return true;
    }

    @Override
    public final void onSuccess(AuthorizationResult result) {
        try {
            if (result.hasResolution()) {
                PendingIntent pendingIntent = result.getPendingIntent();
                if (pendingIntent != null) {
                    // The consent screen reports back to onActivityResult with code 454.
                    fragment.startIntentSenderForResult(pendingIntent.getIntentSender(), 454,
                            null, 0, 0, 0, null);
                }
                return;
            }
            fragment.authorizeDrive(result.getAccessToken(), true);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("BVRUltimateTAG", "Google Drive authorization failed", exception);
        fragment.driveConnected = false;
        fragment.updateSummaries();
        if (fragment.isAdded()) {
            fragment.showMessage(fragment.getString(R.string.google_drive_authorization_failed)
                    + " " + exception);
        }
    }
}
