/*
 * Hosts the motion detection screen: a big button that starts or stops detection and, when Camera2
 * is set, two switches for noise and 360 detection. A start press checks runtime permissions, then
 * targets MainService, or CameraXService when the cameraxEngine preference is on. A service that
 * is not running is started with a FakeBind action and bound, and its connection then sends the
 * start; a running one gets the start intent directly. On connect, the connection objects post a
 * MotionDetectionUpdateTask on the shared handler, and UpdateGUI turns a service state into the
 * button label and a countdown. One mShouldUnbind flag plus boundCameraX decide which connection
 * DoUnBinding releases when the fragment stops.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import unnamed.FileLock;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.PermissionSets;
import unnamed.ProjectionCancelListener;
import unnamed.ProjectionOkListener;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class CameraMotionDetectionFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Overwritten in onCreate from the chkcamera2 preference (default false); onViewCreated hides
     * both detection switches when it is false.
     */
    public boolean IsCamera2 = true;

    //Reference to the service
    public MainService mBoundService;
    /**
     * Holds the last known service state in its lockChannel field; the big button reads it to
     * choose between start and stop, and unbinding or a start with no service running resets it to
     * NotConneted.
     */
    public FileLock mainServiceState;
    /**
     * Default preferences, set in onCreate; onViewCreated, onStart and the click handlers read
     * from it, so it must be set before any of them run.
     */
    public SharedPreferences mSharedPreferences = null;


    public TextView txtMotionDetection = null;

    /**
     * Created when the fragment is constructed; the service connections post the update task here
     * and AppUnBindIfRunnging removes it.
     */
    public final Handler handler = new Handler();
    public View rootView = null;
    /**
     * Replaced on each service connection; the previous task is removed from the handler first, so
     * only one is queued.
     */
    public MotionDetectionUpdateTask updateTask;

    public Context mContext;
    /**
     * Filled in onViewCreated only if still null, with the same default preferences as
     * mSharedPreferences.
     */
    public SharedPreferences utils;

    public FragmentActivity act;

    public MaterialButton btnMotionDetectionCamera;
    public SwitchMaterial swNoiseDetection;
    public SwitchMaterial sw360Detection;

    /**
     * DoUnBinding releases the connection that was last bound. The polling task is removed so it
     * no longer posts updates for the dropped service.
     */
    public final void AppUnBindIfRunnging() {
        DoUnBinding();
        // The state is reset to NotConneted so the next big-button press takes the start path.
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
        // Needs the button, text view and mContext to be set; onStop, which calls this, runs
        // before onDestroyView and onDetach clear them.
        btnMotionDetectionCamera.setText(mContext.getResources().getString(R.string.camera_button_motiondetect));
        txtMotionDetection.setText("");
    }

    /**
     * Countdown in seconds before detection starts, set from settings_motion_time_before_starting
     * divided by 1000 and reduced by one on each UpdateGUI call.
     */
    public int counter = 0;

    /**
     * Start intent for MainService; when it is non-null at connection time, the connection starts
     * notifications and forwards it. onStart clears it before rebinding to a running service.
     */
    public Intent startIntent = null;

    /**
     * EasyPermissions calls this method again once every permission for request code 1991 is
     * granted, so the start resumes without another click.
     */
    @AfterPermissionGranted(1991)
    private void MotionDetectionFragmentBigButtonStartWithPermission() {
        // perms is also used at the end of the method to request whatever is missing.
        final String[] perms = PermissionSets.getMotionPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Button shows three dots and is disabled while the service starts; UpdateGUI or the
            // overlay branch below restores it.
            btnMotionDetectionCamera.setText("...");
            txtMotionDetection.setText("");
            btnMotionDetectionCamera.setEnabled(false);

            // cameraX was read from cameraxEngine in onStart or in the last stop press.
            if (cameraX) {
                // A running MainService blocks the CameraX engine: the user is told to stop it
                // from the notifications and nothing is started.
                if (MainService.IS_ACTIVITY_RUNNING) {
                    try {
                        Activity uiAct = getActivity();
                        if (uiAct == null) return;
                        if (uiAct.isFinishing()) return;
                        String msg = "Stop the BVR-Pro:Camera2 first from the notifications";

                        // On Android 7.1 (N_MR1) a ToastCompat with a bad-token listener is shown
                        // in place of a plain Toast.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {

                            ToastCompat t = ToastCompat.makeText(mContext,
                                    msg,
                                    Toast.LENGTH_LONG);

                            t.setBadTokenListener((new BVRApplication.TokenCallback(24)));
                            t.show();
                        } else {
                            Toast toast = Toast.makeText(mContext,
                                    msg,
                                    Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "CameraMotionFragment::" + e.toString());
                    }
                } else {

                    //With the CameraX preview on, the overlay permission is needed: ask for it and exit
                    if (mSharedPreferences.getBoolean("cameraxPreview", false)) {
                        try {
                            // The dialog is shown only when the overlay permission is missing;
                            // with the permission granted, the flow falls through to start the
                            // service.
                            if (!Settings.canDrawOverlays(getContext()) && getActivity() != null) {
                                int theme = R.style.dialogExtraTheme3;
                                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), theme);
                                MaterialAlertDialogBuilder alertDialogBuilder;

                                alertDialogBuilder =
                                        new MaterialAlertDialogBuilder(contextThemeWrapper, 0);
                                // setTitle replaces the earlier title, so inside this cameraX
                                // branch the dialog reads CameraX recording.
                                alertDialogBuilder.setTitle("Media Codec recording");
                                if (cameraX) {
                                    alertDialogBuilder.setTitle("CameraX recording");
                                }
                                alertDialogBuilder
                                        .setMessage("Display over other app permission needed");
                                // The OK listener receives this fragment; Cancel gets a listener
                                // with no reference to it.
                                alertDialogBuilder.setPositiveButton("OK", new ProjectionOkListener(this));

                                alertDialogBuilder.setNegativeButton("Cancel",
                                        new ProjectionCancelListener());
                                alertDialogBuilder.show();

                                // Controls are re-enabled and the start label restored because
                                // nothing starts until the user grants the permission and presses
                                // again.
                                btnMotionDetectionCamera.setEnabled(true);
                                btnMotionDetectionCamera.setText(mContext.getResources().getString(R.string.camera_button_motiondetect));
                                swNoiseDetection.setEnabled(true);
                                sw360Detection.setEnabled(true);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }

                    // This local intent shadows the field and is used only when CameraXService is
                    // already running; on a fresh bind the CameraX connection builds its own start
                    // intent.
                    Intent startIntent = new Intent(BVRApplication.context, CameraXService.class);
                    startIntent.setAction("com.selvitro.BVRUltimate.action.startMotionCameraX");
                    try {
                        // Not running: start with FakeBind, then bind, and onServiceConnected
                        // sends startMotionCameraX. Running: the start intent goes to the service
                        // directly.
                        if (!CameraXService.IS_ACTIVITY_RUNNING) {

                            Intent bindIntent = new Intent(BVRApplication.context, CameraXService.class);
                            bindIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                            BVRApplication.context.startService(bindIntent);

                            DoBindningCameraX();

                        } else {
                            // startForegroundService is required from Android 8.0 (O) for a
                            // service that will go foreground; older versions use startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                BVRApplication.context.startForegroundService(startIntent);
                            } else {
                                BVRApplication.context.startService(startIntent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }

                    // Set to Stop without waiting for the service, so the next press takes the
                    // stop path in onMotionDetectionButtonClick.
                    btnMotionDetectionCamera.setText("Stop");

                }
            } else {
                // State is set before the service answers, so a second press in the meantime sees
                // MotionDetection_Init and falls through to the stop code.
                mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init;

                // Stored in the field so the MainService connection can forward it once the bind
                // completes.
                startIntent
                        = new Intent(BVRApplication.context, MainService.class);
                startIntent.setAction("com.selvitro.BVRUltimate.action.StartMotionDetection");

                try {
                    // Not running: start with FakeBind, then bind, and the connection forwards
                    // startIntent. Running: the intent goes straight to the live instance.
                    if (!MainService.IS_ACTIVITY_RUNNING) {

                        Intent bindIntent = new Intent(BVRApplication.context, MainService.class);
                        bindIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                        BVRApplication.context.startService(bindIntent);

                        DoBindning();
                    } else {
                        MainService.instance.StartForegroundFromGUIWithIntent(startIntent);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }

            return;
        }

        // Do not have permissions, request them now
        String permString = "Camera, audio & external storage permissions are needed";
        // From Android 13 (TIRAMISU) the rationale text names notifications in place of external
        // storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permString = "Camera, audio & notifications permissions are needed for Android 13 or higher";
        }

        // The dialog buttons use the platform ok and cancel strings, read through the helper's
        // context.
        PermissionHelper helper = PermissionHelper.newInstance(this);
        String okText = helper.getContext().getString(android.R.string.ok);
        String cancelText = helper.getContext().getString(android.R.string.cancel);
        // Uses the same request code as the annotation, so a full grant re-enters this method.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1991, perms).setRationale(permString).setPositiveButtonText(okText)
                .setNegativeButtonText(cancelText).setTheme(R.style.Widget_App_Chip).build());
    }

    //Big button: starts motion detection, or stops the running service
    public static void onMotionDetectionButtonClick(CameraMotionDetectionFragment fragment) {
        // A label other than stop combined with a detection state (MotionDetection,
        // Recording_Motion_Detection, MotionDetection_Init) takes the empty branch and falls
        // through to the stop code below; a stop label goes there directly.
        if (!fragment.btnMotionDetectionCamera.getText().toString().toLowerCase().equals("stop")) {
            if (((MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.MotionDetection ||
                    ((MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection ||
                    ((MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init) {
            } else {
                // In the Recording state a press sends StopAndKill to MainService and returns
                // without touching the UI.
                if (((MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.MotionDetection ||
                        ((MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.Recording) {
                    Intent startIntent = new Intent(BVRApplication.context, MainService.class);
                    startIntent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                    if (Build.VERSION.SDK_INT >= 26) {
                        BVRApplication.context.startForegroundService(startIntent);
                        return;
                    } else {
                        BVRApplication.context.startService(startIntent);
                        return;
                    }
                }
                // Switches are locked while detection starts; the stop path re-enables them.
                fragment.swNoiseDetection.setEnabled(false);
                fragment.sw360Detection.setEnabled(false);
                // If the preference does not parse, the default of 5 seconds stays; "3000" gives 3
                // and "2500" gives 2 through integer division.
                fragment.counter = 5;
                try {
                    fragment.counter = Integer.valueOf(fragment.mSharedPreferences.getString("settings_motion_time_before_starting", "5000")) / 1000;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                fragment.MotionDetectionFragmentBigButtonStartWithPermission();
                return;
            }
        }
        // Stop path: switches are unlocked before the try, so they come back even if the stop
        // below throws.
        fragment.swNoiseDetection.setEnabled(true);
        fragment.sw360Detection.setEnabled(true);
        try {
            // Re-read so the stop goes to the engine set now.
            fragment.cameraX = fragment.mSharedPreferences.getBoolean("cameraxEngine", false);
            if (fragment.cameraX) {
                // The stop action is sent only to a running instance with a held bind; the host
                // must be a GalleryActivity, otherwise the cast throws and the catch skips the
                // unbind and GUI update.
                if (CameraXService.IS_ACTIVITY_RUNNING && fragment.mShouldUnbind.get() && fragment.mServiceCameraXConnection != null) {
                    Intent stopIntent = new Intent(BVRApplication.context, CameraXService.class);
                    stopIntent.setAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
                    CameraXService.instance.StartForegroundFromGUIWithIntent(stopIntent);
                    ((GalleryActivity) fragment.requireActivity()).ShowInterstitialAds();
                }
            } else if (MainService.IS_ACTIVITY_RUNNING && fragment.mShouldUnbind.get()) {
                Intent stopIntent = new Intent(BVRApplication.context, MainService.class);
                stopIntent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                MainService.instance.StartForegroundFromGUIWithIntent(stopIntent);
                ((GalleryActivity) fragment.requireActivity()).ShowInterstitialAds();
            }
            // Unbinding resets mainServiceState to NotConneted, so UpdateGUI then sets the start
            // label.
            fragment.AppUnBindIfRunnging();
            fragment.UpdateGUI(fragment.mainServiceState);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // Runs after the try, so the label, state and countdown text reset even when stopping
        // failed.
        fragment.btnMotionDetectionCamera.setText(fragment.mContext.getResources().getString(R.string.camera_button_motiondetect));
        fragment.mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.NotConneted;
        TextView txtMotionDetection = fragment.txtMotionDetection;
        if (txtMotionDetection != null) {
            txtMotionDetection.setText("");
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls the granted or denied callback and
        // re-runs the annotated method after a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty: for request code 1991, EasyPermissions re-runs the annotated start method.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List perms) {
        // Only a permanent denial opens the app settings dialog; a plain denial leaves the user to
        // press the button again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context cnt = getContext();
            String name = "";
            String title = "";
            String ok = "";
            String cancel = "";

            if (TextUtils.isEmpty(name)) {
                name = cnt.getString(R.string.rationale_ask_again);
            }
            if (TextUtils.isEmpty(title)) {
                title = cnt.getString(R.string.title_settings_dialog);
            }
            if (TextUtils.isEmpty(ok)) {
                ok = cnt.getString(android.R.string.ok);
            }
            if (TextUtils.isEmpty(cancel)) {
                cancel = cnt.getString(android.R.string.cancel);
            }
            // The dialog uses the ask-again rationale, the settings title and the platform ok and
            // cancel texts, and is built with request code 16061.
            AppSettingsDialog appSettingDialog = new AppSettingsDialog.Builder(this)
                    .setRationale(name)
                    .setTitle(title)
                    .setPositiveButton(ok)
                    .setNegativeButton(cancel)
                    .setRequestCode(16061).build();

            appSettingDialog.show();
        }
    }

    /**
     * Engine choice read from cameraxEngine in onStart and at each stop press; when true,
     * CameraXService is used in place of MainService.
     */
    public boolean cameraX = false;

    @Override
    public final void onStart() {
        super.onStart();

        // Switch states are refreshed from preferences on every start, since each switch click
        // commits its own key.
        swNoiseDetection.setChecked(mSharedPreferences.getBoolean("chkaudiodetectionenabled", false));
        cameraX = mSharedPreferences.getBoolean("cameraxEngine", false);
        sw360Detection.setChecked(mSharedPreferences.getBoolean("chk360detectionenabled", false));

        if (MainService.IS_ACTIVITY_RUNNING) {
            // startIntent is cleared so the MainService connection only resumes polling and does
            // not forward a start again.
            startIntent = null;
            DoBindning();
            return;
        }

        // Rebinding to a running CameraXService; its connection sends startMotionCameraX on every
        // connect.
        if (CameraXService.IS_ACTIVITY_RUNNING) {

            startIntent = null;
            DoBindningCameraX();
            return;
        }
        // No service is running: state reset to NotConneted and the button set to its start label.
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
        btnMotionDetectionCamera.setEnabled(true);
        btnMotionDetectionCamera.setText(mContext.getResources().getString(R.string.camera_button_motiondetect));
        txtMotionDetection.setText("");
    }

    /**
     * Bind flag shared by both connections, created in onCreate: set while a bind is held or
     * pending, and cleared by DoUnBinding and by the disconnect and binding-died callbacks.
     */
    public AtomicBoolean mShouldUnbind;

    // True when the last bind attempt targeted the CameraX connection.
    private boolean boundCameraX = false;

    public final void DoBindning() {
        try {

            //bind
            Intent bindIntent = new Intent(BVRApplication.context, MainService.class);
            bindIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            // compareAndSet turns the call into a no-op while the flag is set, so neither bind
            // method binds again until it is cleared.
            if (mShouldUnbind.compareAndSet(false, true)) {
                // Recorded before bindService so DoUnBinding knows which connection to release.
                boundCameraX = false;
                // On a false result the flag is cleared, so a later call can try again.
                boolean success = BVRApplication.context.bindService(bindIntent, mServiceConnection, 512);
                if (success) {
                    mShouldUnbind.set(true);
                } else {
                    mShouldUnbind.set(false);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public final void DoBindningCameraX() {
        try {

            //bind
            Intent bindIntent = new Intent(BVRApplication.context, CameraXService.class);
            bindIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (mShouldUnbind.compareAndSet(false, true)) {
                // Mirrors DoBindning for CameraXService; its connection sends the start itself
                // once connected.
                boundCameraX = true;
                boolean success = BVRApplication.context.bindService(bindIntent, mServiceCameraXConnection, 512);
                if (success) {
                    mShouldUnbind.set(true);
                } else {
                    mShouldUnbind.set(false);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Callback that android calls when we bind to the service, using this we get the service
     * reference so we can control it.
     */
    public final CameraMotionServiceConnection mServiceConnection = new CameraMotionServiceConnection(this, 0);

    /**
     * Id 1 selects the CameraX branch of each connection callback; id 0 above selects MainService.
     */
    public final CameraMotionServiceConnection mServiceCameraXConnection = new CameraMotionServiceConnection(this, 1);

    //CAMERAX
    public CameraXService mBoundCameraXService = null;

    /**
     * Unbinds the connection that was last bound whenever the flag is set.
     */
    public final void DoUnBinding() {
        try {

            // Only the connection recorded by the last bind is released, and only while the flag
            // is set.
            if (boundCameraX) {
                if (mShouldUnbind != null) {
                    if (mShouldUnbind.get()) {
                        if (mServiceCameraXConnection != null) {
                            if (BVRApplication.context != null)
                                BVRApplication.context.unbindService(mServiceCameraXConnection);
                        }
                    }
                }
            } else {
                if (mShouldUnbind != null) {
                    if (mShouldUnbind.get()) {
                        if (BVRApplication.context != null)
                            BVRApplication.context.unbindService(mServiceConnection);
                    }
                }
            }
            if (mShouldUnbind != null) {
                mShouldUnbind.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "DoUnBinding" + e.toString());
        } finally {
            // Cleared in finally as well, so a failed unbind still lets the next bind pass
            // compareAndSet.
            if (mShouldUnbind != null) {
                mShouldUnbind.set(false);
            }
        }

    }

    /**
     * Copies the given state into this fragment's mainServiceState, advances the countdown and
     * sets the big button's label and enabled state to match that state.
     */
    public final void UpdateGUI(FileLock mainServiceState) {

        this.mainServiceState.lockChannel = (MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel;

        if (((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init ||
                ((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) != MainServiceTimeStampEnum$MainServiceState.NotConneted
        ) {

            if (txtMotionDetection != null) {
                // Shows counter+1 before decrementing: starting from 5, successive calls show 5,
                // 4, 3, 2, 1 and then clear the text.
                if (counter > 0) {
                    counter--;
                    txtMotionDetection.setText(String.valueOf(counter + 1));
                } else {
                    txtMotionDetection.setText("");
                }
            }

            // In Recording the button is enabled with a two-line label; a press there reaches the
            // Recording check in onMotionDetectionButtonClick and sends StopAndKill.
            if (((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.Recording) {
                if (btnMotionDetectionCamera != null) {
                    btnMotionDetectionCamera.setEnabled(true);
                    btnMotionDetectionCamera.setText("Stop\nRecording");
                }
            } else if (((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                // Snapshot and Init states disable the button while the service is mid-transition.
                if (btnMotionDetectionCamera != null) {
                    btnMotionDetectionCamera.setEnabled(false);
                    btnMotionDetectionCamera.setText("Snapshoting...");
                }
            } else if (((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.Init) {
                if (btnMotionDetectionCamera != null) {
                    btnMotionDetectionCamera.setEnabled(false);
                    btnMotionDetectionCamera.setText("...");
                }
            } else if (((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.MotionDetection ||
                    ((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection ||
                    ((MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel) == MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init) {
                // Detection states show the stop label from resources and keep the button enabled.
                if (btnMotionDetectionCamera != null) {
                    btnMotionDetectionCamera.setText(mContext.getResources().getString(R.string.camera_button_motiondetect_stop));
                    btnMotionDetectionCamera.setEnabled(true);
                }
            } else {
                // Any other state restores the start label and enables the button.
                if (btnMotionDetectionCamera != null) {
                    btnMotionDetectionCamera.setEnabled(true);
                    btnMotionDetectionCamera.setText(mContext.getResources().getString(R.string.camera_button_motiondetect));
                }
            }
        }

    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public CameraMotionDetectionFragment() {
    }



    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for resources and preferences; cleared in onDetach.
        mContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has normally set mContext already; getContext is the fallback.
        if (mContext == null) {
            mContext = getContext();
        }

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Starts in Init; onStart replaces it with NotConneted when no service is running.
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
        // Must exist before onStart, which may bind.
        mShouldUnbind = new AtomicBoolean(false);

        // Read once per creation, so a change takes effect when the fragment is recreated.
        IsCamera2 = mSharedPreferences.getBoolean("chkcamera2", false);
        boolean isLegacy = mSharedPreferences.getBoolean("IsLegacy", false);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.camera_motiondetection_fragment, container, false);
        mContext = getContext();

        return rootView;

    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up in rootView, which onCreateView set.
        txtMotionDetection = (TextView) rootView.findViewById(R.id.txtMotiondetection);

        if (utils == null) {
            utils = PreferenceManager.getDefaultSharedPreferences(mContext);
        }

        btnMotionDetectionCamera = (MaterialButton) rootView.findViewById(R.id.btnMotiondetectionCamera);
        swNoiseDetection = (SwitchMaterial) rootView.findViewById(R.id.swNoiseDetection);
        sw360Detection = (SwitchMaterial) rootView.findViewById(R.id.sw360Detection);

        //Detection switches are shown only when Camera2 is set
        if (!IsCamera2) {

            swNoiseDetection.setVisibility(View.GONE);
            sw360Detection.setVisibility(View.GONE);
        } else {
            swNoiseDetection.setChecked(mSharedPreferences.getBoolean("chkaudiodetectionenabled", false));
            // Ids 0 and 1 save each switch to its preference on every click.
            swNoiseDetection.setOnClickListener(new CameraMotionClickListener(this, 0));
            sw360Detection.setChecked(mSharedPreferences.getBoolean("chk360detectionenabled", false));
            sw360Detection.setOnClickListener(new CameraMotionClickListener(this, 1));
        }

        btnMotionDetectionCamera.setVisibility(View.VISIBLE);
        btnMotionDetectionCamera.setEnabled(true);

        // Id 2 sends presses to onMotionDetectionButtonClick.
        btnMotionDetectionCamera.setOnClickListener(new CameraMotionClickListener(this, 2));

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Detaches drawable callbacks and empties view groups recursively, then drops rootView so
        // the fragment holds no view tree after destruction.
        unbindDrawables(rootView);
        rootView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Releases the binding and stops UI polling each time the fragment stops; onStart binds
        // again if a service is running.
        AppUnBindIfRunnging();

    }

    //region GUI Cleaners
    //================================================================================================================================
    public final void unbindDrawables(View view) {
        // Clearing the callback leaves the drawable with no reference back to the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because it does not support removeAllViews.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

        //region set null all UI references
        btnMotionDetectionCamera = null;
        // Cleared on each recursive call; later code that checks these fields for null, such as
        // UpdateGUI and the stop path, then skips them.
        txtMotionDetection = null;

        //endregion
    }

    //endregion

}
