/*
 * Manages one shared MSAL single-account application for OneDrive and gets access tokens without
 * user interaction. runWithApplication creates the application at most once at a time and queues
 * callers while creation is in progress. failPendingCallbacks resets that state and hands each
 * queued callback the given application or error. acquireTokenSilently blocks a background thread
 * until a callback answers, then reads the current account and requests a silent token. It records
 * the connection state and username in preferences, or clears them when no account is signed in.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.selvitro.BVRUltimate.utils.OneDriveAppCreatedListener;
import com.selvitro.BVRUltimate.R;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ICurrentAccountResult;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides a shared MSAL single-account client and silent access tokens for OneDrive.
 */
public abstract class OneDriveTokenHelper {

    // Microsoft Graph scopes requested for OneDrive access tokens.
    public static final String[] SCOPES = {"User.Read", "Files.ReadWrite"};

    /**
     * Guards initInProgress and pendingCallbacks.
     */
    public static final Object LOCK = new Object();
    // Shared MSAL application once it has been created.
    public static volatile SingleAccountPublicClientApplication sharedApplication;
    /**
     * True from the moment a caller starts creating the application until failPendingCallbacks
     * resets it. This keeps concurrent callers from starting a second creation.
     */
    public static boolean initInProgress;

    public static void runWithApplication(Context context, TokenCallback callback) {
        // Fast path that reads the volatile field without locking once the application exists.
        SingleAccountPublicClientApplication existing = sharedApplication;
        if (existing != null) {
            callback.onResult(existing, null);
            return;
        }
        synchronized (LOCK) {
            // Checked again under the lock, because another thread may have stored the application
            // between the first read and acquiring the lock.
            if (sharedApplication != null) {
                callback.onResult(sharedApplication, null);
                return;
            }
            // Multiple callers may arrive during the asynchronous MSAL setup.
            pendingCallbacks.add(callback);
            // Callers that find creation already running only enqueue their callback and return.
            if (initInProgress) return;
            initInProgress = true;
        }
        // The creation call runs outside the lock, so other threads can still enqueue while it is
        // in progress.
        try {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                    context.getApplicationContext(), R.raw.auth_config_single_account,
                    new OneDriveAppCreatedListener());
        } catch (Exception e) {
            // A synchronous failure delivers the error with a null application to every queued
            // callback. It also resets the flag so the next call tries creation again.
            failPendingCallbacks(null, e);
        }
    }

    // Callbacks waiting for the MSAL application to be created.
    public static final ArrayList<TokenCallback> pendingCallbacks = new ArrayList<>();

    /**
     * Snapshots and clears the queue under the lock, then calls each callback after releasing it.
     * Callbacks enqueued afterwards wait for the next creation attempt.
     */
    public static void failPendingCallbacks(SingleAccountPublicClientApplication application, Exception error) {
        ArrayList<TokenCallback> waiters;
        synchronized (LOCK) {
            initInProgress = false;
            waiters = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (TokenCallback waiter : waiters) {
            waiter.onResult(application, error);
        }
    }

    /** Acquires an access token silently for the connected OneDrive account. */
    public static String acquireTokenSilently(Context context) throws Exception {
        // The method waits on a latch for up to 30 seconds, so calling it on the main thread is
        // refused.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IllegalStateThrower.throwIllegalState("Silent token acquisition must run off main thread", null);
            return null;
        }

        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<SingleAccountPublicClientApplication> applicationRef = new AtomicReference<>();
        AtomicReference<Exception> errorRef = new AtomicReference<>();

        runWithApplication(context, new MsalInitCallback(applicationRef, errorRef, latch));

        // The callback given the latch is expected to count it down. If that does not happen
        // within 30 seconds, the method fails instead of waiting forever.
        if (!latch.await(30, TimeUnit.SECONDS)) {
            IllegalStateThrower.throwIllegalState("MSAL initialization timeout", null);
            return null;
        }
        // An error from creation is rethrown unchanged to the caller.
        if (errorRef.get() != null) {
            throw errorRef.get();
        }

        SingleAccountPublicClientApplication application = applicationRef.get();
        if (application == null) {
            IllegalStateThrower.throwIllegalState("MSAL was not initialized", null);
            return null;
        }

        ICurrentAccountResult currentAccountResult = application.getCurrentAccount();
        IAccount account =
                currentAccountResult != null
                        ? currentAccountResult.getCurrentAccount()
                        : null;
        // With no signed-in account, the stored connected flag and account name are cleared so
        // preferences match reality before the AuthException is thrown.
        if (account == null) {
            PreferencesHelper.from(context)
                    .edit()
                    .putBoolean("internal_onedrive_connected", false)
                    .remove("internal_onedrive_account")
                    .apply();
            Log.w("BVR-OneDriveAuth", "No MSAL current account; user must connect OneDrive interactively");
            throw new AuthException("Connect OneDrive in Cloud settings first");
        }

        AcquireTokenSilentParameters.Builder silentParamsBuilder =
                ((AcquireTokenSilentParameters.Builder) new AcquireTokenSilentParameters.Builder()
                        .forAccount(account)
                        .fromAuthority(account.getAuthority()))
                        .withScopes(Arrays.asList(SCOPES));
        AcquireTokenSilentParameters silentParams = new AcquireTokenSilentParameters(silentParamsBuilder);

        IAuthenticationResult authResult;
        // Only MsalUiRequiredException is converted to an AuthException, keeping it as the cause.
        // Other exceptions from acquireTokenSilent propagate unchanged.
        try {
            authResult = application.acquireTokenSilent(silentParams);
        } catch (MsalUiRequiredException e) {
            Log.w("BVR-OneDriveAuth", "Microsoft requires interactive sign-in before OneDrive upload");
            throw new AuthException("Reconnect OneDrive in Cloud settings", e);
        }
        // A missing result, a null token or an empty token are all treated as an authentication
        // failure.
        if (authResult == null || authResult.getAccessToken() == null || authResult.getAccessToken().isEmpty()) {
            throw new AuthException("OneDrive silent authentication returned no token");
        }

        // On success the username is stored, or an empty string when the account has none,
        // together with connected set to true.
        PreferencesHelper.from(context)
                .edit()
                .putBoolean("internal_onedrive_connected", true)
                .putString("internal_onedrive_account",
                        account.getUsername() == null ? "" : account.getUsername())
                .apply();
        return authResult.getAccessToken();
    }

}
