/*
 * Drives a screen that starts, stops and remotely controls a direct Wi‑Fi parent/baby session run
 * by MainService. The big camera button checks permissions, the battery-optimization exemption and
 * GPS, then starts or binds the service. onStart binds again when the service is already running,
 * and onStop unbinds. The fragment keeps its last accepted service state in mainServiceState.
 * UpdateGUI compares each incoming state with it to set the big button, the preview views and the
 * two rows of control buttons, and stops the session after repeated bad states. Remote-control
 * buttons send text commands through the bound service only while it runs and mShouldUnbind is
 * set.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import unnamed.BabyMonitorPrefs;
import unnamed.FileLock;

import unnamed.BabyWifiServiceConnection;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.visualizer.amplitude.AudioRecordView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PermissionSets;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class BabyWIFI2DirectFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Used here only to cancel any posted updateTask when unbinding; it is tied to the looper of
     * the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public FragmentActivity act;
    /**
     * First and second rows of remote-control buttons; linearPageNumber records which one a parent
     * unit shows.
     */
    public LinearLayout linear = null;
    public LinearLayout linear2 = null;
    /**
     * Only read in this class; the calls that use it are guarded by
     * MainService.IS_ACTIVITY_RUNNING and mShouldUnbind rather than by a null check, except in
     * AppUnBindIfRunnging.
     */
    public MainService mBoundService;
    /**
     * True from a successful bindService until unbindService is called. It is created in onCreate,
     * so nothing may read it before that.
     */
    public AtomicBoolean mShouldUnbind;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted/Denied and
        // reruns the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Once the user has chosen not to be asked again for any requested permission, a runtime
        // prompt can no longer appear, so the app settings screen is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Last accepted service state. lockChannel holds a MainServiceState value, and UpdateGUI reads
     * lockFilename as a String. It is replaced with a fresh NotConneted instance on unbind and
     * when onStart finds the service not running.
     */
    public FileLock mainServiceState;
    /**
     * The same instance is passed to bindService and unbindService; the unbind only matches a
     * binding made with this exact object.
     */
    public final BabyWifiServiceConnection mServiceConnection = new BabyWifiServiceConnection(this, 2);
    public View rootView = null;

    /**
     * Counts rejected or suspicious state updates in UpdateGUI. The bad-state path stops the
     * session above 20 and the empty-filename path above 8, and both share this one counter, which
     * is reset only when a stop fires.
     */
    public int notConnectingCounter = 0;


    public ImageView img = null;
    public ImageView img2 = null;
    public ImageView imgrecordingicon = null;
    public ImageView imgeaudioicon = null;

    public MaterialToolbar txtTitle;
    public SwitchMaterial swHDR;
    public ImageView imageView;
    public TextureView textureView;
    public AudioRecordView visualizeView;

    public Button btnCamera;
    public Spinner spinner = null;

    public Runnable updateTask;
    public Context mContext;

    /**
     * Last StartListening intent built by the start path.
     */
    public Intent startIntent = null;

    public SharedPreferences mSharedPreferences;
    public BabyMonitorPrefs utils;


    //camera function need audio permissions
    @AfterPermissionGranted(1990)
    final void CameraFragmentBigButtonStartWithPermission() {
        // EasyPermissions reruns this method once request code 1990 is granted, so a single tap
        // carries on after the permission dialog; without the grant the else branch asks for the
        // permissions.
        String[] perms = PermissionSets.getWebRtcPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            try {
                // CheckExtra opens the battery-optimization exemption screen and returns false
                // when the app is not exempt; the user must tap the button again afterwards.
                if (!CheckExtra()) {
                    return;
                }

                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // With GPS off, the location settings screen is opened and the start is abandoned;
                // nothing resumes it automatically when the user returns.
                if (!gps_enabled) {
                    Intent gpsOptionsIntent = new Intent(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gpsOptionsIntent);
                    return;
                }

                // Turns the WebRTC preference on the first time. commit writes synchronously, so
                // the value is stored before the service is started below.
                boolean value = mSharedPreferences.getBoolean("chkWebRTCEnabled", false);
                if (!value) {
                    mSharedPreferences.edit().putBoolean("chkWebRTCEnabled", true).commit();
                }

                try {
                    // Remembers this screen as the last opened one; apply writes in the
                    // background.
                    mSharedPreferences.edit().putInt("LastOpenedWindow", 1).apply();
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }

                // Keeps the display on during a session; CameraFragmentBigButtonStop clears the
                // flag.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                String safeEmailPath = mSharedPreferences.getString("QRCodeEmail", "");
                // Marks the session as initializing before the service answers.
                // PreviewService_Init is not one of the start states in the btnCamera handler, so
                // a later tap takes the stop path, and UpdateGUI treats it as active.
                mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.PreviewService_Init;
                // Shows a pending, disabled button until UpdateGUI receives a state that
                // re-enables it.
                btnCamera.setText("...");
                btnCamera.setPressed(true);
                btnCamera.setEnabled(false);
                boolean chkSnapShot = mSharedPreferences.getBoolean("chkBabySendImages", false);

                {
                    startIntent = new Intent(BVRApplication.context, MainService.class);
                    startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                    // StartIntent delivers this intent only if the service is already running;
                    // otherwise it starts the service with FakeBind and binds instead.
                    StartIntent(startIntent);
                }

            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());

                // Any failure restores the idle button and hides the buttons that only act during
                // a session.
                btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
                btnCamera.setPressed(false);
                btnCameraSnapshot.setVisibility(View.INVISIBLE);
                btnCamera.setEnabled(true);
                btnFlashLight.setVisibility(View.INVISIBLE);
                btnRecordingBaby.setVisibility(View.INVISIBLE);
                btnSwitch.setVisibility(View.INVISIBLE);
            }
        } else {
            String messageToShow = "";
            // The rationale mentions notifications on Android 13 (API 33) and later, and
            // nearby-Wi‑Fi location on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                messageToShow = "Camera and audio to access camera and notifications permissions needed";
            } else messageToShow = "Camera and audio to access camera and location to find nearby wifi permissions needed";

            // Request code 1990 matches the annotation, so after the grant EasyPermissions calls
            // this method again; the PermissionRequest carries the rationale and dialog theme.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1990, perms)
                            .setRationale(messageToShow)
                            .setTheme(R.style.Widget_App_Chip)
                            .build());
        }
    }


    @AfterPermissionGranted(1997)
    private void CameraFragmentReadQRCodeWithPermission() {
        // Only makes sure the camera permissions are held under code 1997; when the grant reruns
        // this method, nothing further happens.
        String[] perms = PermissionSets.getCameraPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Nothing to do once the permissions are granted
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.camerafragment_rational_permissions),
                    1997,
                    perms);
        }
    }


    @AfterPermissionGranted(2999)
    final void CameraFragmentSearchClientsWithPermission() {
        String[] perms = PermissionSets.getBabyMonitorPermissions(mContext);
        // Needs the baby-monitor permission set. Once it is granted, MainActivitywifi2 is launched
        // with NEW_TASK|CLEAR_TASK, so it starts at the root of a cleared task.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            try {
                Intent intent = new Intent(getActivity(), MainActivitywifi2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }

        } else {
            String messageToShow = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                messageToShow = "Camera and audio to access camera and notifications permissions needed";
            } else
                messageToShow = "Camera and audio to access camera and location to find nearby wifi permissions needed";

            // Same request pattern as the start button, with code 2999 so that the grant reruns
            // this method.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 2999, perms)
                            .setRationale(messageToShow)
                            .setTheme(R.style.Widget_App_Chip)
                            .build());
        }
    }

    /**
     * Tears down the binding. With a bound service it first tells the service to detach the baby
     * monitor, then removes the application-context binding that DoBindning made. Afterwards the
     * state is reset to NotConneted, pending updateTask callbacks are removed and the big button
     * goes back to its start label.
     */
    public final void AppUnBindIfRunnging() {
        if (mShouldUnbind != null && mShouldUnbind.get() && mBoundService != null) {
            // Detach our existing connection.
            try {
                Intent startIntent = new Intent();
                startIntent.setAction("com.selvitro.BVRUltimate.action.camera2DetachBabyMonitor");
                // The detach request goes through the service's start-command entry. A failure is
                // logged by the service, and the unbind still proceeds.
                mBoundService.postStartCommandSafe(startIntent);
            } catch (Exception ex) {
                mBoundService.AppendLogError(ex.toString());
            }

            // Uses the same application context and connection object as bindService; clearing the
            // flag afterwards keeps a second call from unbinding again.
            getActivity().getApplicationContext().unbindService(mServiceConnection);

            mShouldUnbind.set(false);

        } else if (mShouldUnbind.get()) {
            // Binding registered but no service reference yet: only unbind.
            getActivity().getApplicationContext().unbindService(mServiceConnection);
            mShouldUnbind.set(false);
        } else {
            Log.e("BVRUltimateTAG", "DoUnBinding::mshouldunbind is null");
        }


        // Drops the previous state so the next UpdateGUI comparison starts from NotConneted.
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);

        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
        btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
        btnCamera.setPressed(false);
        btnCamera.setEnabled(true);
    }

    /**
     * Asks the running service to stop when bound, then unbinds and pushes the reset state through
     * UpdateGUI. AppUnBindIfRunnging has just set mainServiceState to NotConneted, so UpdateGUI
     * sees old and new as NotConneted, stores it and takes the idle branch, which gives the start
     * label and an enabled button.
     */
    public final void CameraFragmentBigButtonStop() {
        if (MainService.IS_ACTIVITY_RUNNING) {
            if (mShouldUnbind.get()) {
                mBoundService.StopServiceFromFragment();
            }
        }

        AppUnBindIfRunnging();
        //Apply the new state
        UpdateGUI(mainServiceState);
        // Undoes the keep-screen-on flag set by the start path.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    /**
     * Local toggles for the remote recording and motion commands. They change only when their
     * buttons are tapped, never from service state.
     */
    public boolean IsRecording = false;
    /**
     * Loaded from IsParentUnitDirect. True shows the received image and a button row; false shows
     * the local camera texture and no rows.
     */
    public boolean IsParentUnit = true;
    public boolean IsMotionRemoteBaby = false;

    public ImageButton btnSwitch;
    public ImageButton btnCameraSnapshot;
    public ImageButton btnFlashLight;
    /**
     * 0 shows linear and 1 shows linear2. The two switch buttons set it, and switching the role to
     * parent resets it to 0.
     */
    public int linearPageNumber = 0;
    public ImageButton btnRecordingBaby;
    public ImageButton btnMotion;

    /**
     * Returns true only when the app is already exempt from battery optimizations. Otherwise it
     * launches the system request screen for this package and returns false, leaving the caller to
     * stop.
     */
    public final boolean CheckExtra() {
        String packageName = getActivity().getPackageName();
        PowerManager pm = (PowerManager) getActivity().getSystemService(getActivity().POWER_SERVICE);
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + packageName));
            mContext.startActivity(intent);
            return false;
        }

        return true;
    }

    public final void DoBindning() {
        // Binds to MainService with the StartAndBind action through the application context, so
        // the binding is not tied to the activity's own context.
        Intent i = new Intent(getActivity().getApplicationContext(), MainService.class);
        i.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
        boolean isBind = getActivity().getApplicationContext().bindService(i, mServiceConnection, 512);
        // The flag is set only when bindService reports success, so AppUnBindIfRunnging never
        // unbinds a connection that was never registered.
        if (isBind) {
            mShouldUnbind.set(true);
        }
    }

    /**
     * Routes a start request. When MainService.IS_ACTIVITY_RUNNING is false, the given intent is
     * not sent: the service is started with FakeBind and then bound. When it is running, the
     * intent goes through startForegroundService on Android 8.0 and later (the service must then
     * call startForeground) or startService before that. Errors are only logged.
     */
    public final void StartIntent(Intent startIntent) {
        try {
            if (!MainService.IS_ACTIVITY_RUNNING) {
                Intent i = new Intent(BVRApplication.context, MainService.class);
                i.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(i);

                //also do start and bind
                DoBindning();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BVRApplication.context.startForegroundService(startIntent);
                } else {
                    BVRApplication.context.startService(startIntent);
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    public final void ToastMe(String msg) {
        try {
            Activity act = getActivity();
            // Toasts only while an activity is attached and not finishing; otherwise the message
            // is dropped.
            if (act == null || act.isFinishing()) {
                return;
            }

            // On Android 7.1 (API 25) ToastCompat is used, and its bad-token listener logs the
            // message instead of letting the toast failure escape.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat toast = ToastCompat.makeText(mContext, msg, Toast.LENGTH_LONG);
                toast.setBadTokenListener(toast1 -> Log.e("BVRUltimateTAG", msg));
                toast.show();
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "CameraFragement::" + ex.toString());
        }
    }

    /**
     * elapsedRealtime of the last accepted big-button tap, used for the two-second debounce.
     */
    public long mLastClickTime = 0;
    /**
     * Device names last placed in the spinner; compared with the service's peers on each
     * active-state update.
     */
    public ArrayList localList = new ArrayList<>();
    /**
     * Applies a service state to the UI. The new state is first checked against mainServiceState:
     * rejected states keep the old one and count toward a stop, and accepted ones are stored. The
     * resulting state then selects the idle, active or initializing branch; any other state
     * changes nothing.
     */
    public final void UpdateGUI(FileLock newMainServiceState) {

        // Both casts need lockChannel to hold a MainServiceState; any other object throws
        // ClassCastException.
        MainServiceTimeStampEnum$MainServiceState newState = (MainServiceTimeStampEnum$MainServiceState) newMainServiceState.lockChannel;
        MainServiceTimeStampEnum$MainServiceState oldState = (MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel;

        // By operator precedence this reads: (old is Recording_Init and new is NotConneted or
        // Listening_Init) or new is Error or new is Recording_Init. Example: old Listening and new
        // Error increment the counter, and the UI keeps showing Listening. The 21st counted update
        // since the last reset (counter 21 > 20) resets the counter and stops the session.
        if ((oldState == MainServiceTimeStampEnum$MainServiceState.Recording_Init) &&
                ((newState == MainServiceTimeStampEnum$MainServiceState.NotConneted)
                || (newState == MainServiceTimeStampEnum$MainServiceState.Listening_Init)) ||
                (newState == MainServiceTimeStampEnum$MainServiceState.Error) ||
                (newState == MainServiceTimeStampEnum$MainServiceState.Recording_Init)) {
            notConnectingCounter++;
            Objects.toString(newState);
            if (notConnectingCounter > 20) {
                notConnectingCounter = 0;
                //Unbind...
                CameraFragmentBigButtonStop();
                return;
            }
            // Rejected: the old state drives the UI and mainServiceState is left unchanged.
            newState = oldState;
        } else {
            mainServiceState.lockChannel = newState;
        }

        if (newState == MainServiceTimeStampEnum$MainServiceState.Recording ||
                newState == MainServiceTimeStampEnum$MainServiceState.Recording_Pause) {
            // lockFilename is read as a String. An empty one while recording counts toward the
            // limit, and once the counter is above 8 it is reset and the session stopped.
            String adessToShow = ((String) newMainServiceState.lockFilename);
            if (adessToShow.equals("")) {
                notConnectingCounter++;
                if (notConnectingCounter > 8) {
                    notConnectingCounter = 0;
                    CameraFragmentBigButtonStop();
                    return;
                }
            }
        }

        // Idle branch: no session runs, so the button offers start again and is enabled.
        if (newState == MainServiceTimeStampEnum$MainServiceState.Error ||
                newState == MainServiceTimeStampEnum$MainServiceState.NotConneted ||
                newState == MainServiceTimeStampEnum$MainServiceState.Stopped ||
                newState == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot
        ) {
            // mContext is cleared in onDetach, so resource lookups fall back to the application
            // context.
            if (mContext == null) {
                mContext = BVRApplication.context;
            }
            if (btnCamera.getText() != this.getResources().getString(R.string.camera_fragment_record_start)) {
                btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
                btnCamera.setPressed(false);
            }
            if (!btnCamera.isEnabled()) {
                btnCamera.setEnabled(true);
            }

        } else if (newState == MainServiceTimeStampEnum$MainServiceState.MotionDetection ||
                newState == MainServiceTimeStampEnum$MainServiceState.Recording_Pause ||
                newState == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection ||
                newState == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init ||
                newState == MainServiceTimeStampEnum$MainServiceState.Recording ||
                newState == MainServiceTimeStampEnum$MainServiceState.Listening) {


            if (mContext == null) {
                mContext = BVRApplication.context;
            }
            // Active branch: the button becomes the stop control, and the visible views follow the
            // unit role and the selected button row.
            btnCamera.setPressed(true);
            btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_stop));

            if (!btnCamera.isEnabled()) {
                btnCamera.setEnabled(true);
            }
            // A parent shows the received image in imageView and only the row chosen by
            // linearPageNumber; a baby shows the camera texture.
            if (IsParentUnit) {
                if (textureView.getVisibility() != View.INVISIBLE) {
                    textureView.setVisibility(View.INVISIBLE);
                }
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (linearPageNumber == 0) {
                    if (linear2.getVisibility() != View.INVISIBLE) {
                        linear2.setVisibility(View.INVISIBLE);
                    }
                    if (linear.getVisibility() != View.VISIBLE) {
                        linear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (linear2.getVisibility() != View.VISIBLE) {
                        linear2.setVisibility(View.VISIBLE);
                    }
                    if (linear.getVisibility() != View.INVISIBLE) {
                        linear.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                if (textureView.getVisibility() != View.VISIBLE) {
                    textureView.setVisibility(View.VISIBLE);
                }
                if (imageView.getVisibility() != View.INVISIBLE) {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }


            // Refreshes the spinner of peer device names from the bound service while a session is
            // active; failures are only logged.
            try {
                if (mBoundService != null) {
                    ArrayList<MainService.CustomDevice> custom_peers2 = mBoundService.custom_peers;
                    if (custom_peers2.size() >= 1) {
                        boolean IsExists = true;
                        ArrayList localList2 = new ArrayList<>();
                        for (int i = 0; i < custom_peers2.size(); i++) {
                            MainService.CustomDevice device = custom_peers2.get(i);
                            localList2.add(device.getDeviceName());
                        }
                        // IsExists stays true only if every current peer name is already in
                        // localList. Example: localList [A] with peers [A, B] sets IsExists false,
                        // so localList becomes [A, B] and a new adapter is set. Peers [A] with
                        // localList [A, B] change nothing, because only new names are detected.
                        for (int i = 0; i < localList2.size(); i++) {
                            if (!localList.contains(localList2.get(i))) {
                                IsExists = false;
                            }
                        }

                        if (!IsExists) {
                            localList = localList2;
                        }

                        if (!IsExists) {
                            String firstDevice = (String) localList2.get(0);
                            ArrayAdapter<String> adapterLocal = new ArrayAdapter<>(mContext,
                                    android.R.layout.simple_spinner_dropdown_item, localList2);
                            spinner.setAdapter(adapterLocal);
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }

        } else if (newState == MainServiceTimeStampEnum$MainServiceState.Recording_Init ||
                newState == MainServiceTimeStampEnum$MainServiceState.Listening_Init) {
            // Initializing branch: shows a pending, disabled button until a later state arrives.
            btnCamera.setText("...");
            btnCamera.setPressed(true);
            if (btnCamera.isEnabled()) {
                btnCamera.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the QR code reader
        if (requestCode == 2454 && data != null) {
            try {
                // Code 2454 returns its text in the data URI. The text is saved synchronously
                // under QRCodeEmail, which the start path reads, and is shown in a toast.
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String qrCodeEmail = uri.toString();
                        mSharedPreferences.edit().putString("QRCodeEmail", qrCodeEmail).commit();
                        ToastMe(qrCodeEmail);
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinner = (Spinner) view.findViewById(R.id.spinnerwifi);

        // mSharedPreferences comes from onCreate, which runs first; the stored role decides the
        // views and rows shown below.
        IsParentUnit = mSharedPreferences.getBoolean("IsParentUnitDirect", true);
        btnCamera = (Button) view.findViewById(R.id.btnCamera);
        linear = (LinearLayout) view.findViewById(R.id.buttonsLayout);
        linear2 = (LinearLayout) view.findViewById(R.id.buttonsLayout2);

        btnFlashLight = (ImageButton) view.findViewById(R.id.btnFlashlight);
        btnMotion = (ImageButton) view.findViewById(R.id.btnMotion);

        // btnSwitch moves to the second button row, and btnSwitch2 below moves back to the first.
        btnSwitch = (ImageButton) view.findViewById(R.id.btnswitchbuttons);
        if (btnSwitch != null) {
            btnSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linear.setVisibility(View.INVISIBLE);
                    linear2.setVisibility(View.VISIBLE);
                    linearPageNumber = 1;

                }
            });
        }
        swHDR = (SwitchMaterial) view.findViewById(R.id.swHdr);
        if (IsParentUnit) {
            swHDR.setChecked(true);
            swHDR.setText("Parent");
            linear.setVisibility(View.VISIBLE);
        } else {
            swHDR.setChecked(false);
            swHDR.setText("Baby");
        }

        // Persists the role under IsParentUnitDirect. A parent gets the first row, and a baby gets
        // neither row; onStart reads the same key to set the title.
        swHDR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IsParentUnit = swHDR.isChecked();
                if (IsParentUnit) {
                    mSharedPreferences.edit().putBoolean("IsParentUnitDirect", true).commit();
                    swHDR.setText("Parent");
                    linear.setVisibility(View.VISIBLE);
                    linearPageNumber = 0;
                    linear2.setVisibility(View.INVISIBLE);

                } else {
                    mSharedPreferences.edit().putBoolean("IsParentUnitDirect", false).commit();
                    swHDR.setText("Baby");
                    linear.setVisibility(View.INVISIBLE);
                    linear2.setVisibility(View.INVISIBLE);
                }

            }
        });


        ImageButton btnSwitch2 = (ImageButton) view.findViewById(R.id.btnswitchbuttons2);
        btnSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear2.setVisibility(View.INVISIBLE);
                linear.setVisibility(View.VISIBLE);
                linearPageNumber = 0;
            }
        });

        btnRecordingBaby = (ImageButton) view.findViewById(R.id.btnpause);
        btnRecordingBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commands go out only while the service runs and a binding is registered.
                // IsRecording flips locally along with the icon, without any confirmation from the
                // other unit.
                if (MainService.IS_ACTIVITY_RUNNING && mShouldUnbind.get()) {
                    if (!IsRecording) {
                        IsRecording = true;
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyRecord");
                        btnRecordingBaby.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                    } else {
                        IsRecording = false;
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyStopRecording");
                        btnRecordingBaby.setImageResource(R.drawable.ic_baseline_fiber_manual_record_24);
                    }
                } else {
                    Log.e("BVRUltimateTAG", "mBoundService == null");
                }
            }
        });

        TextView txtRecording = (TextView) view.findViewById(R.id.txtCamera);
        // Created once here, before onStart reads preferences through it.
        if (utils == null) {
            utils = new BabyMonitorPrefs(mContext);
        }

        btnCameraSnapshot = (ImageButton) view.findViewById(R.id.btnCameraSnapshot);
        btnCameraSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (mShouldUnbind.get()) {
                        // Asks the other unit to capture an image.
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyCaptureImage");
                    }
                }
            }
        });

        btnFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (mShouldUnbind.get()) {
                        if (MainService.IS_ACTIVITY_RUNNING) {
                            if (mShouldUnbind.get()) {
                                // Asks the other unit to toggle its flash.
                                mBoundService.SendMessageWifiUDPDirectCommand("BabyFlipFlash");
                            }
                        }
                    }
                }
            }
        });

        btnMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the other unit between motion detection and preview; IsMotionRemoteBaby
                // tracks which of the two commands was sent last.
                if (MainService.IS_ACTIVITY_RUNNING && mShouldUnbind.get()) {
                    if (!IsMotionRemoteBaby) {
                        IsMotionRemoteBaby = true;
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyMotionStart");
                        btnMotion.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                    } else {
                        IsMotionRemoteBaby = false;
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyPreview");
                        btnMotion.setImageResource(R.drawable.ic_directions_run_black_24dp);
                    }
                } else {
                    Log.e("BVRUltimateTAG", "mBoundService == null");
                }
            }
        });

        ImageButton btnzoomin = (ImageButton) view.findViewById(R.id.btnzoomin);
        btnzoomin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (mShouldUnbind.get()) {
                        // Zoom commands are sent under the same running-and-bound condition as the
                        // other remote buttons.
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyZoomIn");
                    }
                }
            }
        });

        ImageButton btnzoomout = (ImageButton) view.findViewById(R.id.btnzoomout);
        btnzoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendMessageWifiUDPDirectCommand("BabyZoomOut");
                    }
                }
            }
        });

        ImageButton btnzSwitchCamera = (ImageButton) view.findViewById(R.id.btnswitchcamrea);
        btnzSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Switch Camera
                if (MainService.IS_ACTIVITY_RUNNING) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendMessageWifiUDPDirectCommand("BabySwitchCamera");
                    }
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 2000 ms of the last accepted one. Because mLastClickTime
                // starts at 0, the first tap passes once the device has been up for more than two
                // seconds.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                MainServiceTimeStampEnum$MainServiceState state = (MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel;
                // Error, Stopped, NotConneted, Listening_Snapshot and Init start a session. Every
                // other state, including PreviewService_Init set by the start path, stops it.
                if (state == MainServiceTimeStampEnum$MainServiceState.Error ||
                        state == MainServiceTimeStampEnum$MainServiceState.Stopped
                        || state == MainServiceTimeStampEnum$MainServiceState.NotConneted
                        || state == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot
                        || state == MainServiceTimeStampEnum$MainServiceState.Init
                ) {
                    CameraFragmentBigButtonStartWithPermission();
                } else {
                    CameraFragmentBigButtonStop();
                }

            }
        });

        img = (ImageView) view.findViewById(R.id.img);
        img2 = (ImageView) view.findViewById(R.id.img2);
        imgrecordingicon = (ImageView) view.findViewById(R.id.imgredrecordingicon);
        ImageView imgmotionicon = (ImageView) view.findViewById(R.id.imgmotionicon);
        imgeaudioicon = (ImageView) view.findViewById(R.id.imgaudioicon);
        txtTitle = (MaterialToolbar) view.findViewById(R.id.txtTitle);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        textureView = (TextureView) view.findViewById(R.id.textureView);
        visualizeView = (AudioRecordView) view.findViewById(R.id.voiceVisualizerView);

        // Initial visibility matches UpdateGUI's active branch, so the layout fits the role before
        // any state arrives.
        if (IsParentUnit) {
            textureView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);

            if (linearPageNumber == 0) {
                linear.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.INVISIBLE);
            } else {
                linear.setVisibility(View.INVISIBLE);
                linear2.setVisibility(View.VISIBLE);
            }


        } else {
            textureView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }

        MaterialButton btnReload = (MaterialButton) view.findViewById(R.id.btnReloadDirect);
        // The reload button exists only in some layouts; when present it opens the peer search.
        if (btnReload != null) {
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CameraFragmentSearchClientsWithPermission();
                }
            });
        }

        final ImageButton btnReloadQR = view.findViewById(R.id.btnReloadQR);

        BottomNavigationView bottomNavigationView = view.findViewById(R.id.bottom_nav);
        // Only the reciever item is handled, and it requests camera permissions. Returning false
        // for other items leaves them unselected.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.reciever:
                    CameraFragmentReadQRCodeWithPermission();
                    return true;
            }
            return false;
        });

        // With no saved WifiOtheUnit peer, asks on each view creation whether to start discovery;
        // OK opens the search through the permission gate.
        if (mSharedPreferences.getString("WifiOtheUnit", "").equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Wi-fi discovery")
                    .setMessage("Discover wifi devices, open on both devices")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CameraFragmentSearchClientsWithPermission();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    })
                    .show();
        }


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext follows attachment. Code that may run after onDetach falls back to
        // BVRApplication.context or getContext.
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the preferences, the initial Init state and the unbind flag; onViewCreated, the
        // button handlers and onStart depend on all three.
        if (mContext == null) {
            mContext = getContext();
        }
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
        mShouldUnbind = new AtomicBoolean(false);

        boolean IsLegacyTest = mSharedPreferences.getBoolean("IsLegacy", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Allows vector drawables from resources on older platforms before inflating the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        rootView = inflater.inflate(R.layout.baby_wifi2_fragment, container, false);
        if (mContext == null) {
            mContext = BVRApplication.context;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases drawable callbacks and child views of the destroyed hierarchy and drops the
        // root reference.
        unbindDrawables(rootView);
        rootView = null;
    }

    /**
     * Recursively clears background drawable callbacks and empties every ViewGroup except
     * AdapterView, whose removeAllViews throws UnsupportedOperationException. Each call also nulls
     * the button fields, so after onDestroyView the UI code must not touch them until
     * onViewCreated assigns them again.
     */
    public final void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        btnCamera = null;
        btnRecordingBaby = null;
        btnSwitch = null;
        btnCameraSnapshot = null;
        btnFlashLight = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        boolean value = utils.GetPrefBooleanKey("chkFlashOnRecordingFragment");
        value = utils.GetPrefBooleanKey("chkallowsnapshot");
        // The role may have changed while the fragment was stopped, so it is read again to set the
        // title and switch text.
        IsParentUnit = mSharedPreferences.getBoolean("IsParentUnitDirect", true);
        String GetSavedSelection = mSharedPreferences.getString("WifiOtheUnit", "");

        if (IsParentUnit) {
            txtTitle.setTitle("Parents Viewer Direct");
            swHDR.setText("Parent");
        } else {
            txtTitle.setTitle("Baby Camera Direct");
            swHDR.setText("Baby");
        }

        // If the service is running, rebinds to get its state. Otherwise resets to NotConneted and
        // shows an idle start button.
        if (MainService.IS_ACTIVITY_RUNNING) {
            DoBindning();
        } else {
            mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (mContext == null) {
                mContext = getContext();
            }
            btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
            btnCamera.setPressed(false);
            btnCamera.setEnabled(true);
        }

        // NotConneted lands in UpdateGUI's idle branch. Init, left from onCreate when the service
        // is running, matches no branch, so the button keeps its current look.
        UpdateGUI(mainServiceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds every time the fragment stops; onStart binds again if the service is still
        // running.
        AppUnBindIfRunnging();
    }
}
