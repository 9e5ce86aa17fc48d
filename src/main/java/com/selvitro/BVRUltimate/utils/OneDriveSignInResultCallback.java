/*
 * Receives the result of an MSAL interactive sign-in. On success it saves the connected flag and
 * the username to the app's private preferences. In every case it sends the notifier a status
 * message together with a success flag.
 */
package com.selvitro.BVRUltimate.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import unnamed.FragmentUiNotifier;
import unnamed.PreferencesHelper;

/**
 * Sign-in callback that records the OneDrive connection in preferences.
 */
public final class OneDriveSignInResultCallback implements AuthenticationCallback {
    public final FragmentActivity context;
    public final FragmentUiNotifier callback;

    public OneDriveSignInResultCallback(FragmentUiNotifier callback, FragmentActivity context) {
        this.context = context;
        this.callback = callback;
    }

    // Stores the connected account and reports it to the callback.
    @Override
    public final void onSuccess(IAuthenticationResult result) {
        IAccount account = result.getAccount();
        // A result without an account stores an empty username. An account that reports a null
        // username is also stored as empty, by the check below.
        String username = account == null ? "" : result.getAccount().getUsername();
        context.getSharedPreferences(PreferencesHelper.getPreferenceName(context),
                        Context.MODE_PRIVATE)
                .edit().putBoolean("internal_onedrive_connected", true)
                .putString("internal_onedrive_account",
                        username == null ? "" : username).apply();
        // The notifier shows the username, which is an empty string when no account came back; it
        // falls back to "Connected" only when the username is null.
        callback.showMessage(username == null ? "Connected" : username, true);
    }

    @Override public final void onError(MsalException exception) {
        // A failure leaves the preferences unchanged and reports the exception text, which string
        // concatenation renders as "null" when MSAL supplies no message.
        callback.showMessage("Microsoft login failed: " + exception.getMessage(), false);
    }

    // A sign-in the user closed leaves the stored flags as they were.
    @Override
    public final void onCancel() {
        callback.showMessage("Microsoft login cancelled", false);
    }
}
