package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Signs the MSAL account out. The stored OneDrive flags are cleared whether or not MSAL could be
 * reached, then the screen is refreshed on the UI thread.
 */
public final class OneDriveSignOutCallback implements TokenCallback,
        ISingleAccountPublicClientApplication.SignOutCallback {
    public final OneDriveDisconnectAction disconnectAction;
    public final Context context;

    public OneDriveSignOutCallback(OneDriveDisconnectAction disconnectAction, Context context) {
        this.disconnectAction = disconnectAction;
        this.context = context;
    }

    @Override
    public final void onResult(SingleAccountPublicClientApplication application, Exception error) {
        if (application == null) {
            Log.e("BVRUltimateTAG", "MSAL initialization failed", error);
            onSignOut();
            return;
        }
        application.signOut(this);
    }

    @Override
    public final void onSignOut() {
        context.getSharedPreferences(PreferencesHelper.getPrefsName(context), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("internal_onedrive_connected", false)
                .remove("internal_onedrive_account")
                .apply();
        new Handler(Looper.getMainLooper()).post(disconnectAction);
    }

    @Override
    public final void onError(MsalException exception) {
        Log.e("BVRUltimateTAG", "OneDrive sign-out failed", exception);
        onSignOut();
    }
}
