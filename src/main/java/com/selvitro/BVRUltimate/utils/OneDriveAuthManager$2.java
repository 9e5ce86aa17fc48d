package com.selvitro.BVRUltimate.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.microsoft.identity.client.Account;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import unnamed.AuthCallback;
import unnamed.PreferencesHelper;

/**
 * Silent sign-in callback that records the OneDrive connection in preferences.
 */
public final class OneDriveAuthManager$2 implements SilentAuthenticationCallback {
    public final FragmentActivity context;
    public final AuthCallback callback;

    public OneDriveAuthManager$2(AuthCallback callback, FragmentActivity context) {
        this.context = context;
        this.callback = callback;
    }

    // Stores the connected account and reports it to the callback.
    @Override
    public final void onSuccess(AuthenticationResult result) {
        Account account = result.getAccount();
        // With no account the name is an empty string; a null username is stored as empty, so the
        // stored value is never null. apply() writes in the background.
        String username = account == null ? "" : result.getAccount().getUsername();
        context.getSharedPreferences(PreferencesHelper.getPreferenceName(context),
                        Context.MODE_PRIVATE)
                .edit().putBoolean("internal_onedrive_connected", true)
                .putString("internal_onedrive_account",
                        username == null ? "" : username).apply();
        // The callback receives "Connected" only when the account returned a null username.
        callback.onResult(username == null ? "Connected" : username, true);
    }

    /**
     * Errors leave stored connection flags unchanged and report failure with the exception
     * message.
     */
    @Override public final void onError(MsalException exception) {
        callback.onResult("Microsoft login failed: " + exception.getMessage(), false);
    }
}
