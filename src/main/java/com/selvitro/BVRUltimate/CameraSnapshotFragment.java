/*
 * Runs the snapshot screen, whose buttons and switches start, drive and stop a camera session
 * through one of two services. The "cameraxEngine" preference, read in onStart, picks MainService
 * (the MediaCodec path) or CameraXService. onStart binds to whichever service is already running
 * and onStop unbinds again. The AtomicBoolean mShouldUnbind records that a bind is held; it is
 * cleared by DoUnBinding and by SnapshotServiceConnection when a binding is lost. Clicks arrive
 * through SnapshotButtonListener, which calls the permission-guarded start method or the stop
 * method here, and updateGUI styles the buttons from the service state kept in mainServiceState.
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
import unnamed.ToastCallback;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class CameraSnapshotFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    public TextView txtSnapshot = null;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; SnapshotUpdateTask is posted here and removed in appUnBindIfRunnging.
     */
    public final Handler handler = new Handler();
    public View rootView = null;
    /**
     * Set by SnapshotServiceConnection when the MainService binding comes up and nulled when it is
     * lost; SnapshotFragmentBigButtonStop sends the MediaCodec stop command only while it is
     * non-null.
     */
    public MainService mBoundService;
    /**
     * Shared by both connections and true while a bind is held; DoUnBinding unbinds only when it
     * is true, and the connection callbacks reset it when a binding dies or disconnects.
     */
    public AtomicBoolean mShouldUnbind;
    /**
     * Its lockChannel holds the last known MainServiceState, which updateGUI and
     * SnapshotButtonListener branch on; onCreate, onStart and appUnBindIfRunnging replace the
     * whole object, other code updates lockChannel in place.
     */
    public FileLock mainServiceState;
    public SharedPreferences mSharedPreferences;
    /**
     * The task currently posted on handler, kept so it can be removed before a new one is posted
     * or when unbinding.
     */
    public SnapshotUpdateTask updateTask;
    public Context mContext;
    public SwitchMaterial swContinous;
    public SwitchMaterial swHdr;
    public SwitchMaterial swOCR;

    // Button for camera and snapshot
    public MaterialButton btnSnapshotCamera;
    public MaterialButton btnSnapshotSnapshot;

    public FragmentActivity act;

    /**
     * Reloaded from the cameraxEngine preference in every onStart; true selects CameraXService,
     * false MainService.
     */
    public boolean cameraX = false;

    /**
     * classId 0 sends this connection's callbacks to the MainService branch of
     * SnapshotServiceConnection; the CameraX connection below uses 1.
     */
    public final SnapshotServiceConnection mServiceConnection = new SnapshotServiceConnection(this, 0);

    //CameraX
    public final SnapshotServiceConnection mServiceCameraXConnection = new SnapshotServiceConnection(this, 1);
    /**
     * True between a CameraX start and its stop; SnapshotButtonListener uses it to decide whether
     * the big button starts or stops.
     */
    public boolean cameraXRecording = false;

    public SharedPreferences utils;

    /**
     * Pending MainService command, set by the MediaCodec start path and sent by the connection
     * once the bind completes; onStart clears it so that rebinding to an already running service
     * sends nothing.
     */
    public Intent startIntent = null;

    public CameraXService mBoundCameraXService = null;

    /**
     * Stores the host context before onCreate, which reads preferences through it; onDetach clears
     * it again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * The state starts as Init and the bind flag as false; the flag object created here is the one
     * the connection callbacks later reset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.mContext == null) this.mContext = getContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
        mShouldUnbind = new AtomicBoolean(false);
        mSharedPreferences.getBoolean("IsLegacy", false);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.camera_snapshot_fragment, container,
                false);
        // Falls back to the application context when onAttach left nothing stored.
        if (this.mContext == null) this.mContext = BVRApplication.context;
        return rootView;
    }

    /**
     * Detaches background drawables and empties the view tree; unbindDrawables also nulls the
     * button and text fields, which is why later UI updates check them for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindDrawables(rootView);
        rootView = null;
    }

    /**
     * After this mContext is null, so code that reads resources through it needs the fragment
     * attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * and, once all its permissions are granted, re-runs the method annotated with the matching
     * request code 1992.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
    }

    /**
     * Shows a dialog that leads to the app settings only when one of the permissions is
     * permanently denied; an ordinary denial shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context mTempContext = getContext();
            String rationale = null;
            String title = null;
            String positiveButton = null;
            String negativeButton = null;
            // The four strings start null, so each isEmpty check is true and every text comes from
            // resources.
            if (TextUtils.isEmpty(rationale)) {
                rationale = mTempContext.getString(R.string.rationale_ask_again);
            }
            if (TextUtils.isEmpty(title)) {
                title = mTempContext.getString(R.string.title_settings_dialog);
            }
            if (TextUtils.isEmpty(positiveButton)) {
                positiveButton = mTempContext.getString(android.R.string.ok);
            }
            if (TextUtils.isEmpty(negativeButton)) {
                negativeButton = mTempContext.getString(android.R.string.cancel);
            }
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build().show();
        }
    }

    /**
     * Rebinds to whichever service is already running, with MainService checked first, so a
     * session survives the fragment being stopped and started again; with neither running, the
     * buttons are reset for a fresh start. It reads the button fields that onViewCreated assigned.
     */
    @Override
    public void onStart() {
        super.onStart();
        cameraX = mSharedPreferences.getBoolean("cameraxEngine", false);
        if (MainService.IS_ACTIVITY_RUNNING) {
            startIntent = null;
            this.doBindning();
        } else if (CameraXService.IS_ACTIVITY_RUNNING) {
            startIntent = null;
            this.doBindningCameraX();
        } else {//Init
            mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            btnSnapshotCamera.setEnabled(true);
            btnSnapshotCamera.setText(this.mContext.getResources().getString(R.string.camera_button_snapshot));
            btnSnapshotSnapshot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Releases any bind and resets the buttons; onStart binds again if a service is still running.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.appUnBindIfRunnging();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtSnapshot = rootView.findViewById(R.id.txtSnapshot);
        if (this.utils == null) this.utils = PreferenceManager.getDefaultSharedPreferences(mContext);
        this.btnSnapshotCamera = rootView.findViewById(R.id.btnSnapshotCamera);
        btnSnapshotSnapshot = rootView.findViewById(R.id.btnSnapshotSnapshot);
        // Both buttons share SnapshotButtonListener and are told apart by classId: 0 takes one
        // snapshot, 1 starts or stops the session.
        btnSnapshotSnapshot.setOnClickListener(new SnapshotButtonListener( this, 0 ));
        btnSnapshotCamera.setVisibility(View.VISIBLE);
        btnSnapshotCamera.setEnabled(true);
        btnSnapshotCamera.setOnClickListener(new SnapshotButtonListener( this, 1 ));
        swContinous = rootView.findViewById(R.id.swSnapshotContinuous);
        swHdr = rootView.findViewById(R.id.swSnapshotHdr);
        this.swOCR = rootView.findViewById(R.id.swSnapshotOCR);
    }

    /**
     * Binds MainService with the StartAndBind action and sets the flag only when bindService
     * reports success; the MainService branch of SnapshotServiceConnection does the rest once
     * connected.
     */
    public final void doBindning() {
        Intent intent;
        intent = new Intent(requireActivity().getApplicationContext(), MainService.class);
        intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
        if (BVRApplication.context.bindService(intent, mServiceConnection, 512)) {
            mShouldUnbind.set(true);
        }
    }

    public final void doBindningCameraX() {
        try {
            Intent intent = new Intent(BVRApplication.context, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            // compareAndSet claims the flag before binding, so a second call does nothing while
            // any bind is held; a failed bind puts the flag back to false.
            if (mShouldUnbind.compareAndSet(false, true)) {
                if (BVRApplication.context.bindService(intent, mServiceCameraXConnection, 512)) {
                    mShouldUnbind.set(true);
                } else {
                    mShouldUnbind.set(false);
                }
            }
        } catch (Exception err) {
            Log.e("BVRUltimateTAG", err.toString());
        }
    }

    /**
     * Releases the bind, marks the state NotConneted and stops the posted update task, then
     * returns the buttons to their idle look; called from onStop and from the stop path.
     */
    public final void appUnBindIfRunnging() {
        this.DoUnBinding();
        this.mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
        if (this.handler != null) this.handler.removeCallbacks(updateTask);
        if (this.btnSnapshotCamera != null) {
            this.btnSnapshotCamera.setText(this.mContext.getResources().getString(R.string.camera_fragment_record_start));
            this.btnSnapshotCamera.setEnabled(true);
        }
        if (this.btnSnapshotSnapshot != null)
            this.btnSnapshotSnapshot.setVisibility(View.INVISIBLE);
        txtSnapshot.setText("");
    }

    /**
     * Start path for the big button. Without the permissions from PermissionSets it only asks for
     * them under request code 1992, and EasyPermissions calls this method again after they are
     * granted.
     */
    @AfterPermissionGranted(1992)
    void SnapshotFragmentBigButtonStartWithPermission() {
        String[] perms = PermissionSets.getCameraNotificationPermissions(this.mContext);
        if (!EasyPermissions.hasPermissions(this.mContext, perms)) {
            String msg = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? "Camera & notifications permissions are needed for Android 13 or higher" : "Camera permissions are needed for snapshotting";
            PermissionHelper helper = PermissionHelper.newInstance(this);
            String positiveButton = helper.getContext().getString(android.R.string.ok);
            String negativeButton = helper.getContext().getString(android.R.string.cancel);
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1992, perms).setRationale(msg).setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).setTheme(R.style.Widget_App_Chip).build());
        } else {
            try {
                // CameraX path: refuses to start while MainService runs, checks the overlay
                // permission when the preview preference is on, then starts CameraXService and
                // turns the button into Stop.
                if (this.cameraX) {
                    if (MainService.IS_ACTIVITY_RUNNING) {
                        try {
                            Activity activity = getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            // Only API 25 (N_MR1) goes through ToastCompat with a bad-token
                            // listener; every other level shows a plain Toast, and both return
                            // without starting.
                            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                                Toast.makeText(this.mContext, "Stop the BVR-Pro:Camera2 first from the notifications", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                ToastCompat ed = ToastCompat.makeText(this.mContext, "Stop the BVR-Pro:Camera2 first from the notifications", Toast.LENGTH_LONG);
                                ed.setBadTokenListener(new ToastCallback("Stop the BVR-Pro:Camera2 first from the notifications"));
                                ed.show();
                                return;
                            }
                        } catch (Exception err) {
                            err.toString();
                            return;
                        }
                    }
                    // With the cameraxPreview preference on, a missing overlay permission shows a
                    // dialog and aborts the start.
                    if (mSharedPreferences.getBoolean("cameraxPreview", false)) {
                        if (!this.checkDrawOnOtherApps()) return;
                    }
                    Intent intent = new Intent(BVRApplication.context, CameraXService.class);
                    intent.setAction("com.selvitro.BVRUltimate.action.startSNAPCameraXRedButton");
                    this.startIntentCameraX(intent);
                    this.btnSnapshotCamera.setText("Stop");
                    cameraXRecording = true;
                    // Returning here skips doBindning below; startIntentCameraX binds
                    // CameraXService itself when the service is not yet running.
                    return;
                } else {//MediaCodec
                    // MediaCodec path: with the state at Listening_Snapshot_Init, updateGUI drops
                    // NotConneted and further Listening_Snapshot_Init reports, so the button keeps
                    // its "..." label until the service reports some other state.
                    this.mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init;
                    btnSnapshotCamera.setText("...");
                    btnSnapshotCamera.setEnabled(false);
                    btnSnapshotSnapshot.setVisibility(View.VISIBLE);
                    // The continuous switch picks the action; the HDR switch and swOCR travel as
                    // the extras swSnapshotHdr and swSnapshotMOTION.
                    String action = (swContinous.isChecked()) ? "com.selvitro.BVRUltimate.action.StartAndSnapshotListenerContinuousSnapshoting" : "com.selvitro.BVRUltimate.action.StartAndSnapshotListener";
                    // Kept in the field rather than only passed on, because when MainService is
                    // not running startIntentService just starts and binds it, and the connection
                    // callback sends this intent once bound.
                    startIntent = new Intent(BVRApplication.context, MainService.class);
                    startIntent.putExtra("swSnapshotHdr", swHdr.isChecked());
                    startIntent.putExtra("swSnapshotMOTION", swOCR.isChecked());
                    startIntent.setAction(action);
                    startIntentService(startIntent);
                }
                // Binding after the start lets the connection callback post the update task and
                // forward startIntent.
                this.doBindning();
            } catch (Exception err) {
                Log.e("BVRUltimateTAG", err.toString());
            }
        }
    }

    /**
     * Stops whichever service is both running and bound, MainService checked first, through that
     * service's static instance, shows the host activity's interstitial, then unbinds and resets
     * the UI.
     */
    public final void SnapshotFragmentBigButtonStop() {
        try {
            //Media Codec
            if (MainService.IS_ACTIVITY_RUNNING && mShouldUnbind.get() && mBoundService != null) {
                Intent intent = new Intent(BVRApplication.context, MainService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                MainService.instance.StartForegroundFromGUIWithIntent(intent);
                // The host must be a GalleryActivity; any other host makes the cast throw, the
                // catch logs it, and the unbind and UI reset below are skipped.
                GalleryActivity fff = (GalleryActivity) this.requireActivity();
                fff.ShowInterstitialAds();
            }// CameraX
            else if (CameraXService.IS_ACTIVITY_RUNNING && mShouldUnbind.get() && mServiceCameraXConnection != null && mBoundCameraXService != null) {
                Intent intent = new Intent(BVRApplication.context, CameraXService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
                CameraXService.instance.StartForegroundFromGUIWithIntent(intent);
                GalleryActivity fff = (GalleryActivity) this.requireActivity();
                fff.ShowInterstitialAds();
            }
            this.appUnBindIfRunnging();
            // appUnBindIfRunnging has just replaced the state with NotConneted, so updateGUI
            // passes its guard and takes its last branch: camera button enabled with the snapshot
            // label, snapshot button hidden.
            this.updateGUI(this.mainServiceState);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Both connections are released, since either may be bound whatever the engine preference. The flag is cleared in
     * finally, even when unbindService throws, so each bind is unbound at most once.
     */
    public final void DoUnBinding() {
        try {

            // The null check covers a call made before onCreate has created the flag.
            if (mShouldUnbind != null && mShouldUnbind.get() == true && BVRApplication.context != null) {
                try {
                    BVRApplication.context.unbindService(mServiceCameraXConnection);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "DoUnBinding: " + e.toString());
                }
                try {
                    BVRApplication.context.unbindService(mServiceConnection);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "DoUnBinding: " + e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "DoUnBinding: " + e.toString());
        } finally {
            if (mShouldUnbind != null) mShouldUnbind.set(false);
        }
    }

    /**
     * Returns true when drawing over other apps is allowed or there is no activity to show a
     * dialog on. Otherwise it shows a dialog whose OK goes to ProjectionOkListener and returns
     * false, so the caller stops. An exception thrown before the dialog is shown leaves the result
     * true.
     */
    public final boolean checkDrawOnOtherApps() {
        boolean isOtherAppDraw = true;
        try {
            if (!Settings.canDrawOverlays(this.getContext()) && this.getActivity() != null) {
                ContextThemeWrapper ctx = new ContextThemeWrapper(this.getActivity(), R.style.dialogExtraTheme3);
                MaterialAlertDialogBuilder ad = new MaterialAlertDialogBuilder(ctx, 0);
                ad.setTitle("Media Codec recording");

                // Both titles are set in turn and the later call wins, so CameraX mode shows its
                // own title.
                if (this.cameraX) ad.setTitle("CameraX recording");

                ad.setMessage("Display over other app permission needed");
                ad.setPositiveButton("OK", new ProjectionOkListener(this));
                ad.setNegativeButton("Cancel", new ProjectionCancelListener());
                ad.show();
                isOtherAppDraw = false;
            }
        } catch (Exception err) {
            Log.e("BVRUltimateTAG", err.toString());
        }
        return isOtherAppDraw;
    }

    /**
     * When MainService is not running, the given intent is not sent here: a FakeBind start plus a
     * bind bring the service up, and the connection sends fragment.startIntent afterwards. When it
     * runs, the intent goes out directly, as a foreground-service start from API 26 (O) on.
     */
    public final void startIntentService(Intent intent) {
        try {
            if (!MainService.IS_ACTIVITY_RUNNING) {
                Intent intentTemp = new Intent(BVRApplication.context, MainService.class);
                intentTemp.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(intentTemp);
                this.doBindning();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BVRApplication.context.startForegroundService(intent);
                } else {
                    BVRApplication.context.startService(intent);
                }
            }
        } catch (Exception err) {
            Log.e("BVRUltimateTAG", err.toString());
        }
    }

    /**
     * Same shape for CameraXService, except that the intent is not kept; when the service must
     * first be brought up, the CameraX connection sends its own startSNAPCameraXRedButton intent
     * on connect.
     */
    public final void startIntentCameraX(Intent intent) {
        try {
            if (!CameraXService.IS_ACTIVITY_RUNNING) {
                Intent intentTemp = new Intent(BVRApplication.context, CameraXService.class);
                intentTemp.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(intentTemp);
                this.doBindningCameraX();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BVRApplication.context.startForegroundService(intent);
                } else {
                    BVRApplication.context.startService(intent);
                }
            }
        } catch (Exception err) {
            Log.e("BVRUltimateTAG", err.toString());
        }
    }

    public final void updateGUI(FileLock newMainServiceState) {
        // While a MediaCodec start is pending (Listening_Snapshot_Init), NotConneted and repeated
        // Listening_Snapshot_Init reports are dropped without touching the state, so they cannot
        // reset the buttons during startup.
        if (mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init) {
            if (newMainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.NotConneted) {
                return;
            }
            if (newMainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init) {
                return;
            }
        }
        mainServiceState.lockChannel = newMainServiceState.lockChannel;
        // Recording disables the camera button and shows "Recording...".
        if (mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
            if (btnSnapshotCamera != null) {
                btnSnapshotCamera.setEnabled(false);
                btnSnapshotCamera.setText("Recording...");
            }
        } else if (mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot ||
                mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init ||
                mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Init ||
                mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init_Continous_Snapshoting || mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Error
        ) {
            // Listening, init and error states show the snapshot button and turn the camera button
            // into an enabled stop button; Error is grouped here because SnapshotButtonListener
            // treats Error like Listening_Snapshot and stops on the next click.
            if (btnSnapshotSnapshot != null && btnSnapshotCamera != null) {
                btnSnapshotSnapshot.setVisibility(View.VISIBLE);
                btnSnapshotCamera.setText(this.mContext.getResources().getString(R.string.camera_button_snapshot_stop));
                btnSnapshotCamera.setEnabled(true);
            }
        } else if (mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Init) {
            // Init shows the snapshot button but keeps the camera button disabled with "..." text.
            if (btnSnapshotSnapshot != null && btnSnapshotCamera != null) {
                btnSnapshotSnapshot.setVisibility(View.VISIBLE);
                btnSnapshotCamera.setText("...");
                btnSnapshotCamera.setEnabled(false);
            }
        } else {
            // Any other state, NotConneted included, restores the idle layout.
            if (btnSnapshotCamera != null) {
                btnSnapshotCamera.setEnabled(true);
                btnSnapshotCamera.setText(this.mContext.getResources().getString(R.string.camera_button_snapshot));
            }
            if (btnSnapshotSnapshot != null) {
                btnSnapshotSnapshot.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unbind any drawables and remove child views<br>
     *
     * @param view View to unbind
     */
    public final void unbindDrawables(View view) {
        // Clearing the background's callback stops the drawable from referring back to the view.
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        // AdapterView is skipped because it rejects removeAllViews with an exception.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        // These run at every level of the recursion; afterwards the fragment's view fields are
        // null, which the null checks in updateGUI and appUnBindIfRunnging rely on.
        this.btnSnapshotCamera = null;
        this.btnSnapshotSnapshot = null;
        this.txtSnapshot = null;
    }
}
