/*
 * Drives a settings screen for cloud backup that keeps one shared connection state
 * (driveConnected, driveChecking, accountName, driveClient) for whichever of Google Drive,
 * OneDrive or Dropbox the pref_cloud_provider setting selects. On creation it loads the app's
 * private preferences, derives accessLevel from two subscription flags, wires the click listeners
 * and restores the selected provider's state. Google Drive is restored through an asynchronous
 * authorization request whose outcome arrives in listener objects, while OneDrive and Dropbox
 * state is read synchronously from stored values or a saved credential. An interactive Google
 * authorization ends in onActivityResult, which hands the access token to authorizeDrive to build
 * the Drive service and persist the connected flag. State changes end in updateSummaries, which
 * does nothing until the fragment is added and prefs is loaded, and the change listener is only
 * registered between onResume and onPause.
 */
package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.selvitro.BVRUltimate.R;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;

import unnamed.BearerAuthInterceptor;
import unnamed.DeleteAllOldFilesClickListener;
import unnamed.DeleteOldImagesClickListener;
import unnamed.DeleteOldVideosClickListener;
import unnamed.DriveAccessFailureListener;
import unnamed.DriveAccessSuccessListener;
import unnamed.DriveAccountInfoTask;
import unnamed.DriveApiClient;
import unnamed.DriveLoginClickListener;
import unnamed.DriveRestoreFailureListener;
import unnamed.DriveRestoreListener;
import unnamed.DriveSignOutListener;
import unnamed.DropboxAuthHelper;
import unnamed.PreferencesHelper;
import unnamed.ProviderPrefs;
import unnamed.ToastBadTokenListener;
import unnamed.BasePreferenceFragment;
import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import me.drakeet.support.toast.ToastCompat;

public final class DrivePreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These two request codes tell the results apart in onActivityResult: the first carries an
     * interactive authorization to read a token from, the second only reruns the silent restore.
     */
    private static final int RC_GOOGLE_DRIVE_AUTHORIZATION = 454;
    private static final int RC_DRIVE_RESTORE_AUTHORIZATION = 777;
    /**
     * The only scope asked for when silently restoring a Google Drive session.
     */
    private static final String DRIVE_FILE_SCOPE =
            "https://www.googleapis.com/auth/drive.file";

    /**
     * Set to 3 when either stored subscription flag is true, otherwise 2; updateSummaries unlocks
     * the premium-only rows only for the values 3 or 1.
     */
    public int accessLevel;
    /**
     * Shown as the login and logout summary while connected; when blank, a generic "<provider>
     * connected" label is used instead.
     */
    public String accountName = "";
    public SharedPreferences prefs;
    /**
     * Non-null only after authorizeDrive succeeds for Google Drive; it is cleared on sign-out, on
     * failure and whenever OneDrive or Dropbox state is restored.
     */
    public DriveApiClient driveClient;
    /**
     * Volatile so that writes made on other threads are seen by the UI thread. driveChecking stays
     * true while a silent Google restore is pending, which blocks a second restore and disables
     * the login row.
     */
    public volatile boolean driveConnected = false;
    public volatile boolean driveChecking = false;
    /**
     * Set in onAttach and cleared in onDetach; many methods return early when it is null.
     */
    public Context context;

    /**
     * Holds at most one alert-sound preview at a time; it is released before a new one is created
     * and again in onDestroy.
     */
    public MediaPlayer alertPlayer;

    /**
     * Declares checked exceptions even though the body is empty, so any code that constructs this
     * fragment must handle or declare them.
     */
    public DrivePreferencesFragment() throws GeneralSecurityException, IOException {}

    // -------------------------------------------------------------------------
    // Fragment lifecycle overrides
    // -------------------------------------------------------------------------

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the context makes callbacks that arrive after detach hit the null-context early
        // returns instead of using a detached context.
        context = null;
    }

    @Override
    public final void onDestroy() {
        // Release errors are ignored so that super.onDestroy still runs, and the field is cleared
        // so the player is never released twice.
        if (alertPlayer != null) {
            try {
                alertPlayer.release();
            } catch (Exception ignored) {}
            alertPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so preference changes made
        // while the screen is paused are not handled here.
        try {
            Preference preference = getPreferenceScreen();
            if (preference != null && preference.getSharedPreferences() != null) {
                getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Drive onPause listener failed", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Preference preference = getPreferenceScreen();
            if (preference != null && preference.getSharedPreferences() != null) {
                getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Drive onResume listener failed", e);
        }
        // A pending Dropbox sign-in is tracked in its own private file, bvr_dropbox_private, and
        // is completed when the fragment resumes.
        if (context != null) {
            SharedPreferences ip = context.getApplicationContext()
                    .getSharedPreferences("bvr_dropbox_private", Context.MODE_PRIVATE);
            if (ip.getBoolean("pending_dropbox_signin", false)) {
                try {
                    boolean completed =
                            DropboxAuthHelper.completePendingSignIn(context);
                    // Completion is attempted whatever the provider, but state is only reloaded,
                    // and success only announced, when Dropbox is still the selected provider.
                    if ("dropbox".equals(
                            ProviderPrefs.getProvider(context))) {
                        restoreDropboxState();
                        if (completed) {
                            showMessage("Dropbox connected");
                        }
                    }
                } catch (Exception exception) {
                    Log.e("BVRUltimateTAG", "Dropbox authentication completion failed", exception);
                    showMessage("Dropbox login failed: " + exception.getMessage());
                }
            }
        }
        // Runs on every resume, so summaries reflect any values changed while the screen was away.
        updateSummaries();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A provider switch resets the shared state for the new provider. The Google branch clears
        // driveChecking first so that the guard in restoreGoogleDriveIfConnected does not skip a
        // fresh request.
        if ("pref_cloud_provider".equals(key)) {
            if ("onedrive".equals(ProviderPrefs.getProvider(context))) {
                restoreOneDriveState();
            } else if ("dropbox".equals(ProviderPrefs.getProvider(context))) {
                restoreDropboxState();
            } else {
                driveConnected = false;
                driveChecking = false;
                accountName = prefs.getString("internal_google_drive_account_name", "");
                restoreGoogleDriveIfConnected();
            }
            updateSummaries();
            // Returning here skips the alert-sound branch and the trailing updateSummaries, since
            // one refresh has already run.
            return;
        }
        // The list value is used as a raw resource name and looked up with getIdentifier; "none"
        // plays nothing, and an identifier of 0 means no such resource exists.
        if ("settings_drive_alertsounds".equals(key)) {
            ListPreference listPreference =
                    (ListPreference) findPreference("settings_drive_alertsounds");
            if (listPreference != null && listPreference.getValue() != null) {
                try {
                    String clickedValue = listPreference.getValue();
                    if (!clickedValue.equals("none")) {
                        int resourceId = getResources()
                                .getIdentifier(clickedValue, "raw", context.getPackageName());
                        if (resourceId == 0) {
                            Log.e("BVRUltimateTAG", "Alert sound resource not found: " + clickedValue);
                        } else {
                            // The previous preview is released first so that repeated selections
                            // never leave several players alive.
                            if (alertPlayer != null) {
                                try {
                                    alertPlayer.release();
                                } catch (Exception ignored) {}
                                alertPlayer = null;
                            }
                            // MediaPlayer.create returns null when the resource cannot be
                            // prepared, which is why start is guarded.
                            alertPlayer = MediaPlayer.create(getContext(), resourceId);
                            if (alertPlayer != null) {
                                alertPlayer.start();
                            }
                        }
                    }
                } catch (Exception exception) {
                    Log.e("BVRUltimateTAG", "SoundOnMotionDetection failed", exception);
                }
            }
        }
        // Every key other than the provider key ends here, including the alert-sound key after its
        // preview.
        updateSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        // The preference XML must be inflated before any findPreference call below can return a
        // row.
        setPreferencesFromResource(R.xml.preferences_drive, rootKey);

        // onAttach normally sets context already; getContext is only a fallback, and if both are
        // null all listener wiring is skipped.
        if (context == null) {
            context = getContext();
        }
        if (context == null) {
            Log.e("BVRUltimateTAG", "Drive Init: context is null");
        } else {
            // The file name comes from PreferencesHelper; every later read of prefs, such as
            // account names, connected flags and switch values, uses this file.
            prefs = context.getSharedPreferences(PreferencesHelper.getPrefsName(context), Context.MODE_PRIVATE);
            accountName = prefs.getString("internal_google_drive_account_name", "");
            boolean isExSub = prefs.getBoolean("Is_ExSUB", false);
            boolean isExPrime = prefs.getBoolean("Is_ExPrime", false);
            // Example: Is_ExSUB true and Is_ExPrime false gives 3; with both false the result is
            // 2.
            accessLevel = (isExPrime || isExSub) ? 3 : 2;

            Preference googleDriveLogin = findPreference("pref_drive_login");
            if (googleDriveLogin != null) {
                googleDriveLogin.setOnPreferenceClickListener(new DriveLoginClickListener(this));
            }

            Preference googleDriveLogout = findPreference("pref_drive_logout");
            if (googleDriveLogout != null) {
                googleDriveLogout.setOnPreferenceClickListener(new DriveSignOutListener(this));
            }

            Preference deleteOldImages = findPreference("pref_drive_deleteoldImageFiles");
            if (deleteOldImages != null) {
                deleteOldImages.setOnPreferenceClickListener(new DeleteOldImagesClickListener(this));
            }

            Preference deleteOldVideos = findPreference("pref_drive_deleteoldVideoFiles");
            if (deleteOldVideos != null) {
                deleteOldVideos.setOnPreferenceClickListener(new DeleteOldVideosClickListener(this));
            }

            Preference deleteOldAll = findPreference("pref_drive_deleteoldAllFiles");
            if (deleteOldAll != null) {
                deleteOldAll.setOnPreferenceClickListener(new DeleteAllOldFilesClickListener(this));
            }

            updateSummaries();
        }
        // Unlike the null check above, requireContext throws IllegalStateException when the
        // fragment has no context, so this step assumes the fragment is attached.
        if ("onedrive".equals(
                ProviderPrefs.getProvider(requireContext()))) {
            restoreOneDriveState();
        } else if ("dropbox".equals(
                ProviderPrefs.getProvider(requireContext()))) {
            restoreDropboxState();
        } else {
            restoreGoogleDriveIfConnected();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RC_GOOGLE_DRIVE_AUTHORIZATION:
                // Success needs both RESULT_OK and a non-null intent; the token is read back
                // through the Identity authorization client, and a null or blank token counts as a
                // failure.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        AuthorizationClient authorizationClient = Identity.getAuthorizationClient(context);
                        String accessToken = authorizationClient.getAuthorizationResultFromIntent(data).getAccessToken();
                        if (accessToken == null || accessToken.trim().isEmpty()) {
                            Log.e("BVRUltimateTAG", "handleSignInResult: access token is null");
                            showMessage(getString(R.string.google_drive_authorization_failed));
                            return;
                        }
                        // Passing true marks this as an interactive sign-in, so authorizeDrive
                        // switches on image backup and shows the success message.
                        authorizeDrive(accessToken, true);
                    } catch (Exception exception) {
                        Log.e("BVRUltimateTAG", "handleSignInResult failed", exception);
                        showMessage(getString(R.string.google_drive_authorization_failed)
                                + " " + exception);
                    }
                } else {
                    // Cancel or failure only clears the in-memory flag; the stored
                    // internal_google_drive_connected value is left as it was.
                    Log.e("BVRUltimateTAG", "Google Drive authorization failed/cancelled. resultCode=" + resultCode);
                    driveConnected = false;
                    updateSummaries();
                    showMessage(getString(R.string.google_drive_authorization_failed));
                }
                break;
            case RC_DRIVE_RESTORE_AUTHORIZATION:
                // The result code and data are ignored; the restore path applies its own provider,
                // prefs and driveChecking checks.
                restoreGoogleDriveIfConnected();
                break;
            default:
                // no-op
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Drive authorization helper
    // -------------------------------------------------------------------------

    public final void authorizeDrive(String accessToken, boolean openMainActivityOnSuccess) {
        // Wraps the token in a BearerAuthInterceptor that serves as the Drive request initializer,
        // builds the Drive service and DriveApiClient, then marks and persists the connection
        // before any network check completes. The access check runs asynchronously through
        // listeners built without this fragment, and account details are fetched on a separate
        // thread. When openMainActivityOnSuccess is false, both the success message and the
        // failure message are suppressed. Any exception clears driveClient and driveConnected, but
        // it leaves the stored connected flag unchanged.
        try {
            if (accessToken == null || accessToken.trim().isEmpty()) {
                Log.e("BVRUltimateTAG",
                        "handleDriveAuthorization: empty access token");
                return;
            }

            BearerAuthInterceptor authInterceptor =
                    new BearerAuthInterceptor(accessToken);

            Drive.Builder config =
                    new Drive.Builder(new NetHttpTransport(), new GsonFactory(), authInterceptor);
            // A null context here throws inside the try, so the catch below resets the connection.
            config.setApplicationName(context.getString(R.string.app_name));

            Drive cloudCredential =
                    config.build();

            driveClient =
                    new DriveApiClient(cloudCredential);

            // The connected flag is set before checkAccess reports anything, so the summary shows
            // "connected" as soon as the service is built.
            driveConnected = true;
            if (prefs != null) {
                prefs.edit().putBoolean("internal_google_drive_connected", true).apply();
            }
            updateSummaries();

            driveClient
                    .checkAccess()
                    .addOnSuccessListener(new DriveAccessSuccessListener())
                    .addOnFailureListener(new DriveAccessFailureListener());

            // The named thread receives both this fragment and the Drive service, so account
            // details are fetched off the UI thread.
            new Thread(new DriveAccountInfoTask(this, cloudCredential), "DriveAccountInfo").start();

            if (openMainActivityOnSuccess) {
                // Checking the switch also persists its value, and while the change listener is
                // registered this triggers onSharedPreferenceChanged and a summary refresh.
                TwoStatePreference checkBoxBackupGoogleDriveImages =
                        (SwitchPreferenceCompat) findPreference("checkBoxBackupGoogleDriveImages");

                if (checkBoxBackupGoogleDriveImages != null) {
                    checkBoxBackupGoogleDriveImages.setChecked(true);
                }
                showMessage(getString(R.string.google_drive_authorization_success));
            }

        } catch (Exception e) {
            driveConnected = false;
            driveClient = null;

            Log.e("BVRUltimateTAG",
                    "handleDriveAuthorization failed", e);

            updateSummaries();

            // Only interactive callers get a failure message; a silent restore fails quietly apart
            // from the log entry.
            if (openMainActivityOnSuccess) {
                showMessage(getString(R.string.google_drive_authorization_failed)
                        + " " + e);
            }
        }
    }

    // -------------------------------------------------------------------------
    // disconnectGoogleDrive
    // -------------------------------------------------------------------------

    public final void disconnectGoogleDrive() {
        // Full sign-out: besides the Google fields it also resets driveChecking and removes the
        // WearOSStuff key, which clearGoogleDriveSession leaves alone.
        driveConnected = false;
        driveChecking = false;
        driveClient = null;
        accountName = "";
        if (prefs != null) {
            prefs.edit()
                    .putBoolean("internal_google_drive_connected", false)
                    .remove("internal_google_drive_account_name")
                    .remove("WearOSStuff")
                    .apply();
        }
        updateSummaries();
    }

    // -------------------------------------------------------------------------
    // clearGoogleDriveSession
    // -------------------------------------------------------------------------

    public final void clearGoogleDriveSession() {
        // Narrower than disconnectGoogleDrive: driveChecking and the WearOSStuff key are left
        // unchanged.
        driveConnected = false;
        driveClient = null;
        accountName = "";
        if (prefs != null) {
            prefs.edit()
                    .putBoolean("internal_google_drive_connected", false)
                    .remove("internal_google_drive_account_name")
                    .apply();
        }
        updateSummaries();
    }

    // -------------------------------------------------------------------------
    // restoreGoogleDriveIfConnected
    // -------------------------------------------------------------------------

    public final void restoreGoogleDriveIfConnected() {
        // Returns for any other provider. A null context passes this first test but then stops at
        // the following check.
        if (context != null
                && !"google".equals(ProviderPrefs.getProvider(context))) {
            return;
        }
        try {
            // The driveChecking guard keeps a second authorization request from starting while one
            // is still pending.
            if (context == null || prefs == null || driveChecking) {
                return;
            }

            boolean shouldRestore = false;

            if (prefs != null) {
                // A stored flag always wins. Without one, the state is inferred from the backup
                // switches and their defaults; for example, on a fresh install images default to
                // false and videos to true, so shouldRestore is true and the flag is written as
                // true.
                if (prefs.contains("internal_google_drive_connected")) {
                    shouldRestore = prefs.getBoolean("internal_google_drive_connected", false);
                } else {
                    // No stored flag yet: infer it from the backup switches
                    shouldRestore = prefs.getBoolean("checkBoxBackupGoogleDriveImages", false)
                            || prefs.getBoolean("checkBoxBackupGoogleDriveVideos", true);
                    if (shouldRestore) {
                        prefs.edit().putBoolean("internal_google_drive_connected", true).apply();
                    }
                }
            }

            // Not restoring clears the in-memory connection but leaves the stored flag and account
            // name as they are.
            if (!shouldRestore) {
                driveConnected = false;
                driveClient = null;
                updateSummaries();
                return;
            }

            accountName = prefs.getString("internal_google_drive_account_name", "");
            // driveChecking is set before the asynchronous call; the success and failure listeners
            // receive this fragment so they can act on it when the request finishes.
            driveChecking = true;
            AuthorizationRequest.Builder requestBuilder = AuthorizationRequest.builder();
            requestBuilder.setRequestedScopes(Collections.singletonList(new Scope(DRIVE_FILE_SCOPE)));
            AuthorizationRequest authorizationRequest = requestBuilder.build();

            Identity.getAuthorizationClient(context)
                    .authorize(authorizationRequest)
                    .addOnSuccessListener(new DriveRestoreListener(this))
                    .addOnFailureListener(new DriveRestoreFailureListener(this));

        } catch (Exception exception) {
            // A synchronous failure clears both flags, so the login row leaves its "Checking"
            // state.
            driveChecking = false;
            driveConnected = false;
            Log.e("BVRUltimateTAG",
                    "RestoreGoogleDriveIfPreviouslyConnected failed",
                    exception);
            updateSummaries();
        }
    }

    // -------------------------------------------------------------------------
    // showMessage
    // -------------------------------------------------------------------------

    public final void showMessage(String message) {
        // Shows nothing when there is no activity or it is finishing. On API 25 (N_MR1),
        // ToastCompat is used with a bad-token listener; every other exception is caught and
        // dropped.
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat toast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setBadTokenListener(new ToastBadTokenListener());
                toast.show();
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.toString();
        }
    }

    // -------------------------------------------------------------------------
    // updateDriveLoginSummary
    // -------------------------------------------------------------------------

    public final void updateDriveLoginSummary() {

        // When OneDrive or Dropbox is selected, its state is reloaded here on every call,
        // overwriting the shared fields before the labels are chosen.
        boolean oneDriveSelected =
                context != null
                        && "onedrive".equals(ProviderPrefs.getProvider(context));

        boolean dropboxSelected =
                context != null
                        && "dropbox".equals(ProviderPrefs.getProvider(context));

        if (oneDriveSelected) {
            restoreOneDriveState();
        }
        if (dropboxSelected) {
            restoreDropboxState();
        }

        Preference login = findPreference("pref_drive_login");
        Preference logout = findPreference("pref_drive_logout");

        // When connected, login is disabled and logout enabled, and both show the same label; for
        // example, Dropbox with an empty account name gives "Dropbox connected".
        if (driveConnected) {

            String cloudName =
                    accountName != null && !accountName.trim().isEmpty()
                            ? accountName.trim()
                            : oneDriveSelected
                            ? "OneDrive connected"
                            : dropboxSelected
                            ? "Dropbox connected"
                            : "Google Drive connected";

            if (login != null) {
                login.setSummary(cloudName);
                login.setEnabled(false);
            }

            if (logout != null) {
                logout.setSummary(cloudName);
                logout.setEnabled(true);
            }

        } else {

            // A pending check disables login and shows a provider-specific "Checking..." label;
            // otherwise login is enabled and both rows read "Not logged in".
            if (login != null) {
                if (driveChecking) {
                    login.setSummary(
                            oneDriveSelected
                                    ? "Checking OneDrive..."
                                    : dropboxSelected
                                    ? "Checking Dropbox..."
                                    : "Checking Google Drive...");
                    login.setEnabled(false);
                } else {
                    login.setSummary("Not logged in");
                    login.setEnabled(true);
                }
            }

            if (logout != null) {
                logout.setSummary("Not logged in");
                logout.setEnabled(false);
            }
        }
    }

    // -------------------------------------------------------------------------
    // updateRemoteDeletionPreferences
    // -------------------------------------------------------------------------

    public final void updateRemoteDeletionPreferences() {
        // Shows the chosen provider's entry as its summary; the warning row and the three
        // remote-deletion rows are visible only when Google Drive is selected.
        if (context == null) {
            return;
        }

        boolean googleDriveSelected =
                "google".equals(ProviderPrefs.getProvider(context));

        ListPreference providerPreference =
                (ListPreference) findPreference("pref_cloud_provider");

        if (providerPreference != null && providerPreference.getEntry() != null) {
            providerPreference.setSummary(providerPreference.getEntry());
        }

        Preference googleDriveWarning =
                findPreference("bvr_google_only_remote_deletion");

        if (googleDriveWarning != null) {
            googleDriveWarning.setVisible(googleDriveSelected);
        }

        String[] remoteDeletionPreferenceKeys = new String[]{
                "pref_drive_deleteoldImageFiles",
                "pref_drive_deleteoldVideoFiles",
                "pref_drive_deleteoldAllFiles"
        };

        for (String preferenceKey : remoteDeletionPreferenceKeys) {
            Preference remoteDeletionPreference =
                    findPreference(preferenceKey);

            if (remoteDeletionPreference != null) {
                remoteDeletionPreference.setVisible(googleDriveSelected);
            }
        }
    }

    /**
     * The connection is taken to exist when a Dropbox credential loads as non-null, and a load
     * exception counts as not connected. Like restoreOneDriveState, this does not refresh the UI,
     * so callers follow it with updateSummaries or call it from updateDriveLoginSummary.
     */
    public final void restoreDropboxState() {
        if (context == null) {
            return;
        }

        driveChecking = false;

        try {
            driveConnected =
                    DropboxAuthHelper.loadCredential(
                            context
                    ) != null;
        } catch (Exception exception) {
            driveConnected = false;
            Log.w("BVR-DropboxAuth", "Dropbox credential unavailable", exception);
        }

        accountName = prefs.getString(
                "internal_dropbox_account",
                ""
        );

        driveClient = null;
    }

    /**
     * The state comes entirely from two stored values, and no client object is kept for this
     * provider.
     */
    public final void restoreOneDriveState() {
        if (context == null) {
            return;
        }

        driveChecking = false;

        driveConnected =
                prefs.getBoolean(
                        "internal_onedrive_connected",
                        false
                );

        accountName =
                prefs.getString(
                        "internal_onedrive_account",
                        ""
                );

        driveClient = null;
    }

    public final void updateSummaries() {
        // Stops unless the fragment is added and prefs is loaded. Any exception inside is logged,
        // so a failing row leaves the rows after it in the sequence unrefreshed.
        try {
            if (!isAdded() || prefs == null) {
                return;
            }

            updateRemoteDeletionPreferences();

            // List rows show their selected entry label, or an empty summary when no value matches
            // an entry.
            ListPreference minImageTimeout = (ListPreference) findPreference("settings_drive_image_timeout");
            if (minImageTimeout != null) {
                minImageTimeout.setVisible(true);
                CharSequence minImageTimeoutSummary = minImageTimeout.getEntry();
                minImageTimeout.setSummary(minImageTimeoutSummary != null ? minImageTimeoutSummary : "");
            }

            ListPreference rotateImages = (ListPreference) findPreference("settings_drive_camera");
            if (rotateImages != null) {
                // Premium gating: camera, grid and video-backup rows are enabled only when
                // accessLevel is 3 or 1; otherwise they are disabled and show the premium summary.
                if (accessLevel == 3 || accessLevel == 1) {
                    rotateImages.setEnabled(true);
                    CharSequence rotateImagesSummary = rotateImages.getEntry();
                    rotateImages.setSummary(rotateImagesSummary != null ? rotateImagesSummary : "");
                } else {
                    rotateImages.setEnabled(false);
                    rotateImages.setSummary(getString(R.string.premium_summary));
                }
            }

            ListPreference gridNumbers = (ListPreference) findPreference("settings_drive_grid_number");
            if (gridNumbers != null) {
                if (accessLevel == 3 || accessLevel == 1) {
                    gridNumbers.setEnabled(true);
                    CharSequence gridNumbersSummary = gridNumbers.getEntry();
                    gridNumbers.setSummary(gridNumbersSummary != null ? gridNumbersSummary : "");
                } else {
                    gridNumbers.setEnabled(false);
                    gridNumbers.setSummary(getString(R.string.premium_summary));
                }
            }

            ListPreference uploadTimer = (ListPreference) findPreference("listDriveUploadInterval");
            if (uploadTimer != null) {
                CharSequence uploadTimerSummary = uploadTimer.getEntry();
                uploadTimer.setSummary(uploadTimerSummary != null ? uploadTimerSummary : "");
            }

            ListPreference remoteDeleteInterval = (ListPreference) findPreference("settings_delete_interval");
            if (remoteDeleteInterval != null) {
                CharSequence value = remoteDeleteInterval.getEntry();
                remoteDeleteInterval.setSummary(value != null ? value : "");
            }

            ListPreference remoteDeleteKeep = (ListPreference) findPreference("settings_delete_action");
            if (remoteDeleteKeep != null) {
                CharSequence value = remoteDeleteKeep.getEntry();
                remoteDeleteKeep.setSummary(value != null ? value : "");
            }

            ListPreference remoteDeleteWhat = (ListPreference) findPreference("settings_delete_action_whatToDelete");
            if (remoteDeleteWhat != null) {
                CharSequence value = remoteDeleteWhat.getEntry();
                remoteDeleteWhat.setSummary(value != null ? value : "");
            }

            ListPreference resolutionSettings = (ListPreference) findPreference("settings_drive_resize");
            if (resolutionSettings != null) {
                resolutionSettings.setVisible(true);
                CharSequence resolutionSettingsSummary = resolutionSettings.getEntry();
                resolutionSettings.setSummary(resolutionSettingsSummary != null ? resolutionSettingsSummary : "");
            }

            SwitchPreferenceCompat backupImages = (SwitchPreferenceCompat) findPreference("checkBoxBackupGoogleDriveImages");
            if (backupImages != null) {
                // The defaults used here must match the other readers of these keys: image backup
                // defaults to false and video backup to true, as in the restore inference.
                boolean enabled = prefs.getBoolean("checkBoxBackupGoogleDriveImages", false);
                backupImages.setSummary(enabled
                        ? getResources().getString(R.string.enabled)
                        : getResources().getString(R.string.disabled));
            }

            SwitchPreferenceCompat realTimeBackup = (SwitchPreferenceCompat) findPreference("checkBoxDriveRealTimeOptimization");
            if (realTimeBackup != null) {
                boolean enabled = prefs.getBoolean("checkBoxDriveRealTimeOptimization", false);
                realTimeBackup.setSummary(enabled
                        ? getString(R.string.uploading_the_file_every_few_seconds)
                        : getString(R.string.uploading_the_file_on_next_inference));
            }

            SwitchPreferenceCompat wifiOnly = (SwitchPreferenceCompat) findPreference("checkBoxBackupGoogleOnlyWifi");
            if (wifiOnly != null) {
                boolean enabled = prefs.getBoolean("checkBoxBackupGoogleOnlyWifi", false);
                wifiOnly.setSummary(enabled
                        ? "Upload only on Wifi"
                        : "Upload on all networks");
            }

            SwitchPreferenceCompat notifyOnImageUpload = (SwitchPreferenceCompat) findPreference("chkNotificationAfterImageUpload");
            if (notifyOnImageUpload != null) {
                boolean enabled = prefs.getBoolean("chkNotificationAfterImageUpload", false);
                notifyOnImageUpload.setSummary(enabled
                        ? getResources().getString(R.string.enabled)
                        : getResources().getString(R.string.disabled));
            }

            SwitchPreferenceCompat notifyOnVideoUpload = (SwitchPreferenceCompat) findPreference("chkNotificationAfterVideoUpload");
            if (notifyOnVideoUpload != null) {
                boolean enabled = prefs.getBoolean("chkNotificationAfterVideoUpload", true);
                notifyOnVideoUpload.setSummary(enabled
                        ? getResources().getString(R.string.enabled)
                        : getResources().getString(R.string.disabled));
            }

            SwitchPreferenceCompat backupVideos = (SwitchPreferenceCompat) findPreference("checkBoxBackupGoogleDriveVideos");
            if (backupVideos != null) {
                backupVideos.setVisible(true);
                boolean enabled = prefs.getBoolean("checkBoxBackupGoogleDriveVideos", true);
                backupVideos.setSummary(enabled
                        ? getResources().getString(R.string.enabled)
                        : getResources().getString(R.string.disabled));

                if (accessLevel == 3 || accessLevel == 1) {
                    backupVideos.setEnabled(true);
                } else {
                    backupVideos.setEnabled(false);
                    // For non-premium levels, the premium summary replaces the enabled or disabled
                    // text set just above.
                    backupVideos.setSummary(getString(R.string.premium_summary));
                }
            }

            // This can reload OneDrive or Dropbox state, so it runs after the rows that only read
            // accessLevel and prefs.
            updateDriveLoginSummary();

            // The alert-sound row is refreshed last, after the login rows.
            ListPreference alertSound = (ListPreference) findPreference("settings_drive_alertsounds");
            if (alertSound != null) {
                CharSequence alertSoundSummary = alertSound.getEntry();
                alertSound.setSummary(alertSoundSummary != null ? alertSoundSummary : "");
            }

        } catch (Exception exception) {
            Log.e("BVRUltimateTAG", "UpdateSummary failed", exception);
        }
    }


}
