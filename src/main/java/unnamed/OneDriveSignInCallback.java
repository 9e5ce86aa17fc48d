/*
 * Receives the result of creating an MSAL single-account client and starts an interactive OneDrive
 * sign-in with it, reporting failures through the fragment notifier.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.utils.OneDriveSignInResultCallback;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.SingleAccountPublicClientApplication;

import java.util.Arrays;
import java.util.List;

public final class OneDriveSignInCallback implements TokenCallback {

    public final FragmentUiNotifier uiNotifier;
    public final FragmentActivity activity;

    public OneDriveSignInCallback(FragmentUiNotifier uiNotifier, FragmentActivity activity) {
        this.uiNotifier = uiNotifier;
        this.activity = activity;
    }

    @Override
    public final void onResult(SingleAccountPublicClientApplication application, Exception e) {
        FragmentUiNotifier uiNotifier = this.uiNotifier;
        FragmentActivity activity = this.activity;
        // A null client means creation failed, so the exception e is shown instead.
        if (application == null) {
            uiNotifier.showMessage("MSAL initialization failed: " + e, false);
        } else {
            try {
                // Requests OneDriveTokenHelper.SCOPES with the given activity, and the result goes
                // to OneDriveSignInResultCallback; exceptions thrown by signIn itself are shown by
                // their message.
                application.signIn(SignInParameters.builder().withActivity(activity).withScopes((List) Arrays.asList(OneDriveTokenHelper.SCOPES)).withCallback(new OneDriveSignInResultCallback(uiNotifier, activity)).build());
            } catch (Exception signInError) {
                uiNotifier.showMessage(signInError.getMessage(), false);
            }
        }
    }
}
