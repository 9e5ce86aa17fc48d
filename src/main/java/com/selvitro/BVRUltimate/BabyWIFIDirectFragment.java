/*
 * Fragment screen for the baby monitor: it lets the user start or stop monitoring through
 * MainService, binds to that service, and sends camera commands through BabyClickListener. A press
 * on the big button goes through CameraFragmentBigButtonStartWithPermission (permissions, then
 * preferences and a one-time warning) to InitAfterWarning and StartIntent. If the service is not
 * yet running, StartIntent starts it and binds through DoBindning. Otherwise it sends the
 * listening action to it. State is held in mainServiceState, whose lockChannel carries a
 * MainServiceState value and lockFilename a file name. UpdateGUI turns each state into the big
 * button's text, the visibility of the button rows and the peer spinner contents, and stops
 * everything after repeated stalled updates. onStart rebinds or resets, and onStop unbinds, so
 * each visible period of the screen has its own binding.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import unnamed.BabyMonitorPrefs;
import androidx.preference.PreferenceManager;
import unnamed.SwitchPreference$Listener;
import unnamed.FileLock;

import unnamed.BabyWifiServiceConnection;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.PermissionSets;

import livekit.org.webrtc.SurfaceViewRenderer;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class BabyWIFIDirectFragment extends Fragment
        implements EasyPermissions.PermissionCallbacks {
    public Context mContext;
    public FragmentActivity act;
    /**
     * Holds the posted updateTask; AppUnBindIfRunnging removes it from this handler when
     * unbinding.
     */
    public final Handler handler = new Handler();

    /**
     * Two alternative button rows; only one is meant to be visible, chosen by linearPageNumber (0
     * for linear, 1 for linear2).
     */
    public LinearLayout linear = null;
    public LinearLayout linear2 = null;

    /**
     * True only after bindService returned true; it gates every command the click listener sends
     * and whether AppUnBindIfRunnging calls unbindService.
     */
    public AtomicBoolean mShouldUnbind;
    /**
     * Not assigned in this class; the click listener and UpdateGUI use it only after checking
     * mShouldUnbind or for null.
     */
    public MainService mBoundService;

    // Preferences
    public SharedPreferences mSharedPreferences;

    /**
     * Replaced, not edited, on reset: onStart and AppUnBindIfRunnging create a new one with
     * NotConneted, while UpdateGUI and InitAfterWarning change its lockChannel in place.
     */
    public FileLock mainServiceState;

    /**
     * Time of the last accepted big-button press in elapsedRealtime milliseconds, used by the
     * listener's two-second debounce.
     */
    public long mLastClickTime = 0;

    public ImageView img = null;
    public ImageView img2 = null;
    public ImageView imgrecordingicon = null;
    public ImageView imgeaudioicon = null;
    public TextView txtCamera = null;

    public View rootView = null;
    public Runnable updateTask;
    /**
     * Passed to both bindService and unbindService, so the same instance must be used for both.
     */
    public final BabyWifiServiceConnection mServiceConnection = new BabyWifiServiceConnection(this, 3);

    public ImageButton btnCameraSnapshot;
    public ImageButton btnFlashLight;
    public ImageButton btnMotion;
    public ImageButton btnSwitch;
    public ImageButton btnRecordingBaby;

    /**
     * Counts rejected or stalled updates in UpdateGUI. Each check resets it when it stops the
     * service.
     */
    public int notConnectingCounter = 0;

    /**
     * Tracks whether the remote side was told to record; the click listener flips it and picks the
     * button icon from it.
     */
    public boolean IsRecording = false;

    /**
     * 0 when linear is the visible row, 1 when linear2 is; set by the row-switch buttons and read
     * by UpdateGUI.
     */
    public int linearPageNumber = 0;

    public Button btnCamera;

    public Spinner spinner = null;

    /**
     * Peer names currently in the spinner adapter; UpdateGUI compares fresh names against it to
     * avoid rebuilding the adapter on every update.
     */
    public ArrayList<String> localList = new ArrayList<>();

    public TextView txtTitle;
    public BabyMonitorPrefs utils;
    /**
     * Parent (true) or baby (false) role, read from the "chkConfig" preference in onViewCreated
     * and again in onStart; only the parent role drives button-row visibility in UpdateGUI.
     */
    public boolean IsViewer = true;
    public SwitchMaterial swHDR;
    public boolean IsMotionRemoteBaby = false;
    public Intent startIntent = null;

    public SurfaceViewRenderer localVideoView;
    public SurfaceViewRenderer remoteVideoView;

    /**
     * Chooses between the WebRTC renderers and the plain image view; defaults to true when
     * "chkWebRTCDirectStream" is unset.
     */
    public boolean IsStream =true;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept until onDetach; later code falls back to getContext() or BVRApplication.context
        // when this is null.
        mContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach normally sets the context first; this covers the case where it is still null.
        if (mContext == null) {
            mContext = getContext();
        }

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Starts every new fragment instance in the Init state with an empty file name, which the
        // listener treats as idle, so the first press starts monitoring.
        mainServiceState =
                new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
        // Not bound yet; DoBindning sets this only when binding succeeds.
        mShouldUnbind = new AtomicBoolean(false);
        boolean IsLegacy = mSharedPreferences.getBoolean("IsLegacy", false);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets vector drawables be loaded from resources by the compat views in this layout on
        // older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        rootView = inflater.inflate(R.layout.baby_wifi_fragment, container, false);

        if (mContext == null) {
            mContext = BVRApplication.context;
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches drawable callbacks and child views before the root reference is dropped, so the
        // view tree is not kept alive after the view is destroyed.
        unbindDrawables(rootView);
        rootView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the host context after detaching; later calls fall
        // back to other contexts.
        mContext = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spinner = (Spinner) view.findViewById(R.id.spinnerwifi);

        // The switch and its label start from the stored role, and in the parent role the first
        // button row is shown immediately.
        this.IsViewer = mSharedPreferences.getBoolean("chkConfig", false);

        btnCamera = (Button) view.findViewById(R.id.btnCamera);
        linear = (LinearLayout) view.findViewById(R.id.buttonsLayout);
        linear2 = (LinearLayout) view.findViewById(R.id.buttonsLayout2);
        btnFlashLight = (ImageButton) view.findViewById(R.id.btnFlashlight);
        btnMotion = (ImageButton) view.findViewById(R.id.btnMotion);
        btnSwitch = (ImageButton) view.findViewById(R.id.btnswitchbuttons);
        btnSwitch.setOnClickListener(new BabyClickListener(this, 0));

        this.swHDR = (SwitchMaterial) view.findViewById(R.id.swHdr);
        if(this.IsViewer) {
            this.swHDR.setChecked(true);
            this.swHDR.setText("Parent");
            linear.setVisibility(View.VISIBLE);
        } else {
            this.swHDR.setChecked(false);
            this.swHDR.setText("Baby");
        }

        // Role changes from the switch are handled by SwitchPreference$Listener with ID 4, not by
        // this class.
        this.swHDR.setOnCheckedChangeListener(new SwitchPreference$Listener(this, 4));

        ImageButton btnSwitch2 = (ImageButton) view.findViewById(R.id.btnswitchbuttons2);
        btnSwitch2.setOnClickListener(new BabyClickListener(this,5));

        btnRecordingBaby = (ImageButton) view.findViewById(R.id.btnpause);
        btnRecordingBaby.setOnClickListener(new BabyClickListener(this,6));

        txtCamera = (TextView) view.findViewById(R.id.txtCamera);

        // Created only once per fragment instance, and reused across view recreations; onStart
        // reads preferences through it.
        if (utils == null) {
            utils = new BabyMonitorPrefs(mContext);
        }

        btnCameraSnapshot = (ImageButton) view.findViewById(R.id.btnCameraSnapshot);
        btnCameraSnapshot.setOnClickListener(new BabyClickListener(this,7));
        btnFlashLight.setOnClickListener(new BabyClickListener(this,8));
        btnMotion.setOnClickListener(new BabyClickListener(this,9));

        // Zoom in uses ID 10, which BabyClickListener handles in its default branch; zoom out uses
        // 1 and camera flip uses 2.
        ImageButton btnzoomin = (ImageButton) view.findViewById(R.id.btnzoomin);
        btnzoomin.setOnClickListener(new BabyClickListener(this,10));
        ImageButton btnzoomout = (ImageButton) view.findViewById(R.id.btnzoomout);
        btnzoomout.setOnClickListener(new BabyClickListener(this,1));
        ImageButton btnSwitchcamrea = (ImageButton) view.findViewById(R.id.btnswitchcamrea);
        btnSwitchcamrea.setOnClickListener(new BabyClickListener(this,2));
        // The big start/stop button uses ID 3: debounced, then start or stop according to
        // mainServiceState.
        btnCamera.setOnClickListener(new BabyClickListener(this,3));

        img = (ImageView) view.findViewById(R.id.img);
        img2 = (ImageView) view.findViewById(R.id.img2);
        imgrecordingicon = (ImageView) view.findViewById(R.id.imgredrecordingicon);
        ImageView imgmotionicon = (ImageView) view.findViewById(R.id.imgmotionicon);
        imgeaudioicon = (ImageView) view.findViewById(R.id.imgaudioicon);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        // Reads the same preference into a local that shadows the field, and only this local
        // decides the title below.
        boolean IsViewer = mSharedPreferences.getBoolean("chkConfig", false);
        IsStream = mSharedPreferences.getBoolean("chkWebRTCDirectStream", true);

        localVideoView =(SurfaceViewRenderer)view.findViewById(R.id.local_gl_surface_view);
        remoteVideoView =(SurfaceViewRenderer)view.findViewById(R.id.remote_gl_surface_view);

        // In streaming mode the renderers stay as laid out and the title says "Streaming".
        // Otherwise the image view is shown, both renderers are hidden, and the title shows the
        // role.
        if (IsStream) {
            txtTitle.setText("Streaming");
        } else {
            img.setVisibility(View.VISIBLE);

            localVideoView.setVisibility(View.INVISIBLE);
            remoteVideoView.setVisibility(View.INVISIBLE);
            if (IsViewer) {
                txtTitle.setText("Parents Viewer");
            } else {
                txtTitle.setText("Baby Camera");
            }
        }

        ImageButton btnReloadQR = (ImageButton) view.findViewById(R.id.btnReloadQR);
        // ID 4 connects to the peer selected in the spinner.
        btnReloadQR.setOnClickListener(new BabyClickListener(this,4));
        ImageButton btnCreateQR = (ImageButton) view.findViewById(R.id.btnCreateQR);
        btnCreateQR.setOnClickListener(new QRCreateClickListener(this));
        BottomNavigationView bottomNavigationView = view.findViewById(R.id.bottom_nav);
        // Returning true marks each tapped item as selected; nothing else happens on selection.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            return true;
        });

    }

    /**
     * Walks the tree depth first: it clears each background's callback, recurses into children,
     * then removes them. AdapterView is skipped because it does not support removeAllViews.
     */
    public final void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        // These fields are nulled on every recursive call, so after onDestroyView any UI update
        // that touches them needs a new view first.
        btnCamera=null;
        btnRecordingBaby=null;
        btnSwitch=null;
        btnCameraSnapshot=null;
        btnFlashLight=null;
        txtCamera=null;
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted
    }

    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context con = getContext();
            // TextUtils.isEmpty(null) is true, so each ternary picks the localized resource
            // string.
            new AppSettingsDialog.Builder(this)
                    .setRationale(TextUtils.isEmpty(null) ? con.getString(R.string.rationale_ask_again) : null)
                    .setTitle(TextUtils.isEmpty(null) ? con.getString(R.string.title_settings_dialog) : null)
                    .setPositiveButton(TextUtils.isEmpty(null) ? con.getString(android.R.string.ok) : null)
                    .setNegativeButton(TextUtils.isEmpty(null) ? con.getString(android.R.string.cancel) : null)
                    .setRequestCode(16061).build()
                    .show();
        }
    }

    /**
     * Runs on a big-button press in an idle state and runs again automatically when request 1990
     * is fully granted, so the start flow resumes without a second press.
     */
    @AfterPermissionGranted(1990)
    final void CameraFragmentBigButtonStartWithPermission() {

        String[] perms = PermissionSets.getBabyMonitorPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            try {

                boolean IsWebRTCEnabled = mSharedPreferences.getBoolean("chkWebRTCEnabled", false);
                // Forces the WebRTC preference on and tells the user, so the service starts in the
                // monitoring mode.
                if (!IsWebRTCEnabled) {
                    mSharedPreferences.edit().putBoolean("chkWebRTCEnabled", true).commit();
                    ToastMe("Switching to baby monitoring mode");
                }

                // Saves this screen as the last one opened; a failure here is logged and does not
                // stop the start flow.
                try {mSharedPreferences.edit().putInt("LastOpenedWindow", 1).apply(); } catch (Exception e) { Log.e("BVRUltimateTAG", e.toString());}

                try {
                    boolean IsAlerted = mSharedPreferences.getBoolean("IsBabyMonitorPrivacyAlert", false);
                    // On the first start ever only the warning dialog is shown and the flag is
                    // stored; the dialog's OK does nothing, so a later press is needed to reach
                    // InitAfterWarning.
                    if (!IsAlerted) {
                        showWarningDialog();
                        mSharedPreferences.edit().putBoolean("IsBabyMonitorPrivacyAlert", true).commit();
                    } else {
                        InitAfterWarning();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }

            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                // On failure the button is reset to its idle text and enabled, and the
                // remote-control buttons are hidden.
                btnCamera.setText(
                        mContext.getResources().getString(R.string.camera_fragment_record_start));
                btnCamera.setPressed(false);
                btnCameraSnapshot.setVisibility(View.INVISIBLE);
                btnCamera.setEnabled(true);
                txtCamera.setText("");
                btnFlashLight.setVisibility(View.INVISIBLE);
                btnRecordingBaby.setVisibility(View.INVISIBLE);
                btnSwitch.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // Rationale shown before the system prompt; from Android 13 (TIRAMISU) the text mentions
        // notifications instead of location.
        String rational = "Camera and audio to access camera and location to find nearby wifi permissions needed";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            rational = "Camera and audio to access camera and notifications permissions needed";
        }

        PermissionHelper helper = PermissionHelper.newInstance(this);
        String positiveText = helper.getContext().getString(android.R.string.ok);
        String negativeText = helper.getContext().getString(android.R.string.cancel);
        // Uses request code 1990, matching the annotation above, so a full grant re-enters this
        // method.
        PermissionRequest request = new PermissionRequest.Builder(this, 1990, perms).setRationale(rational)
                .setPositiveButtonText(positiveText).setNegativeButtonText(negativeText).setTheme(R.style.Widget_App_Chip).build();
        EasyPermissions.requestPermissions(request);
    }

    public final void InitAfterWarning() {
        try {

            // Marks the state as initialising at once, so another press before any service update
            // goes to the stop branch rather than starting twice.
            mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.PreviewService_Init;
            btnCamera.setText("...");
            btnCamera.setPressed(true);
            txtCamera.setText("");
            // Disabled until UpdateGUI sees a running state and re-enables it.
            btnCamera.setEnabled(false);

            boolean IsSendImages = mSharedPreferences.getBoolean("chkBabySendImages", false);

            // Built on the application context so the service start does not depend on this
            // fragment's lifetime.
            startIntent = new Intent(BVRApplication.context, MainService.class);
            startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
            StartIntent(startIntent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public final void StartIntent(Intent startIntent) {
        try {
            // When the service is not running, the passed intent is not used: the service is
            // started with the FakeBind action and then bound. Only an already running service
            // receives the StartListening intent.
            if (!MainService.IS_ACTIVITY_RUNNING) {
                Intent startIntentS = new Intent(BVRApplication.context, MainService.class);
                startIntentS.setAction("com.selvitro.BVRUltimate.action.FakeBind");

                BVRApplication.context.startService(startIntentS);

                DoBindning();
            } else {
                // From Android O a service started while the app may be in the background has to
                // be started as a foreground service.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    BVRApplication.context.startForegroundService(startIntent);
                } else {
                    BVRApplication.context.startService(startIntent);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Only requests camera permissions through code 1997; once they are held, it returns without
     * doing anything else.
     */
    @AfterPermissionGranted(1997)
    private void CameraFragmentReadQRCodeWithPermission() {
        String[] perms = PermissionSets.getCameraPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            return;
        }

        // Do not have permissions, request them now
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.camerafragment_rational_permissions),
                1997,
                perms);
    }

    public final void DoBindning() {
        // Binds through the application context, matching the unbind in AppUnBindIfRunnging, so
        // the binding is not tied to the activity context.
        Intent intent = new Intent(getActivity().getApplicationContext(), MainService.class);
        intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
        boolean bbinded = getActivity()
                .getApplicationContext()
                .bindService(intent, mServiceConnection, 512);
        // Only a successful bind sets the flag; a failed bind leaves commands disabled and no
        // unbind is attempted.
        if (bbinded) {
            mShouldUnbind.set(true);
        }
    }

    public final void AppUnBindIfRunnging()
    {
        // Unbinds only when a bind succeeded, and clears the flag so a second call does not unbind
        // twice.
        if (mShouldUnbind.get()) {
            getActivity().getApplicationContext().unbindService(mServiceConnection);
            mShouldUnbind.set(false);
        } else {
            Log.e("BVRUltimateTAG", "DoUnBinding::mshouldunbind is null");
        }
        // A fresh NotConneted state, which the listener treats as idle and UpdateGUI treats as
        // stopped.
        mainServiceState =
                new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);

        if (handler != null) {
            // Stops the posted UI update task so it no longer runs after unbinding.
            handler.removeCallbacks(this.updateTask);
        }

        // Puts the big button back into its start form regardless of the previous state.
        btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
        btnCamera.setPressed(false);
        btnCamera.setEnabled(true);
        txtCamera.setText("");
    }

    public final void CameraFragmentBigButtonStop() {

        // The service is asked to stop only while it is running and bound; unbinding and the UI
        // reset happen either way.
        if (MainService.IS_ACTIVITY_RUNNING) {
            if (mShouldUnbind.get()) {
                mBoundService.StopServiceFromFragment();
            }
        }

        AppUnBindIfRunnging();
        // The argument is mainServiceState itself, now NotConneted, so UpdateGUI sees no
        // transition to count and goes straight to the stopped branch, which resets the buttons.
        // This also keeps UpdateGUI and this method from calling each other again.
        UpdateGUI(mainServiceState);
    }

    /**
     * Applies one state update to the UI. Rejected updates are counted and the old state is kept,
     * an accepted state is stored in mainServiceState, and the buttons are then set from the
     * resulting state.
     */
    public final void UpdateGUI(FileLock s) {
        String fileName = s == null ? "" : (String) s.lockFilename;
        MainServiceTimeStampEnum$MainServiceState newState =
                (MainServiceTimeStampEnum$MainServiceState) s.lockChannel;
        MainServiceTimeStampEnum$MainServiceState currentState =
                (MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel;

        // stalled or failing updates are counted and the previous state is kept
        if ((currentState == MainServiceTimeStampEnum$MainServiceState.Recording_Init
                && (newState == MainServiceTimeStampEnum$MainServiceState.NotConneted
                || newState == MainServiceTimeStampEnum$MainServiceState.Listening_Init))
                || newState == MainServiceTimeStampEnum$MainServiceState.Error
                || newState == MainServiceTimeStampEnum$MainServiceState.Recording_Init) {
            // The counter is shared with the recording check below. Example: ten Error updates
            // bring it to 10 and keep the old state, the eleventh gives 11 > 10 and stops
            // monitoring.
            notConnectingCounter++;
            if (notConnectingCounter > 10) {
                notConnectingCounter = 0;
                txtCamera.setText("");
                CameraFragmentBigButtonStop();
                return;
            }
            // A rejected update leaves both mainServiceState and the UI decisions below on the
            // previous state.
            newState = currentState;
        } else {
            mainServiceState.lockChannel = newState;
        }

        if (newState != MainServiceTimeStampEnum$MainServiceState.Recording
                && newState != MainServiceTimeStampEnum$MainServiceState.Recording_Pause) {
            if (mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                txtCamera.setText("");
            } else {
                txtCamera.setText("");
            }
        } else {
            // In a recording state, every update without a file name counts as a stall; for
            // example, the ninth one pushes the counter past 8 and stops monitoring.
            if (fileName.equals("") && ++notConnectingCounter > 8) {
                notConnectingCounter = 0;
                CameraFragmentBigButtonStop();
                return;
            }
            if (newState == MainServiceTimeStampEnum$MainServiceState.Recording) {
                txtCamera.setText(fileName);
            }
        }

        // Error, NotConneted, Stopped and Listening_Snapshot are the idle states handled in the
        // final else; all other states continue below.
        if (newState != MainServiceTimeStampEnum$MainServiceState.Error
                && newState != MainServiceTimeStampEnum$MainServiceState.NotConneted
                && newState != MainServiceTimeStampEnum$MainServiceState.Stopped
                && newState != MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
            // States in this list mean the service is up: the big button becomes an enabled stop
            // button and the peer list is refreshed. Only the two init states are handled in this
            // branch.
            if (newState != MainServiceTimeStampEnum$MainServiceState.Recording
                    && newState != MainServiceTimeStampEnum$MainServiceState.Recording_Pause
                    && newState != MainServiceTimeStampEnum$MainServiceState.PreviewService_Init
                    && newState != MainServiceTimeStampEnum$MainServiceState.MotionDetection
                    && newState != MainServiceTimeStampEnum$MainServiceState.Listening
                    && newState != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection) {
                if (newState == MainServiceTimeStampEnum$MainServiceState.Recording_Init
                        || newState == MainServiceTimeStampEnum$MainServiceState.Listening_Init) {
                    btnCamera.setText("...");
                    btnCamera.setPressed(true);
                    // Disables the button once while initialising; the early return skips nothing
                    // else, because this branch has no further steps.
                    if (btnCamera.isEnabled()) {
                        btnCamera.setEnabled(false);
                        return;
                    }
                }
            } else {
                if (mContext == null) {
                    mContext = BVRApplication.context;
                }
                btnCamera.setPressed(true);
                btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_stop));
                if (!btnCamera.isEnabled()) {
                    btnCamera.setEnabled(true);
                }
                // In the parent role the remote-control row chosen by linearPageNumber is shown,
                // and the visibility is changed only when it differs.
                if (IsViewer) {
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
                }
                try {
                    if (mBoundService != null && mBoundService.custom_peers.size() >= 1) {
                        // one spinner entry per connected peer
                        ArrayList<String> peerNames = new ArrayList<>();
                        for (int i = 0; i < mBoundService.custom_peers.size(); i++) {
                            peerNames.add(mBoundService.custom_peers.get(i).getDeviceName());
                        }
                        // Treated as unchanged when every new name is already in localList.
                        // Example: localList [A, B] and peers [A] give no refresh, while peers [A,
                        // C] replace the adapter.
                        boolean isSameList = true;
                        for (int i = 0; i < peerNames.size(); i++) {
                            if (!localList.contains(peerNames.get(i))) {
                                isSameList = false;
                            }
                        }
                        if (!isSameList) {
                            localList = peerNames;
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                                    android.R.layout.simple_spinner_dropdown_item, peerNames);
                            spinner.setAdapter(adapter);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            }
        } else {
            if (mContext == null) {
                mContext = BVRApplication.context;
            }
            // In the idle states the button is reset to its start text, both remote rows are
            // hidden for the parent, and the button is enabled again.
            if (btnCamera.getText() != getResources().getString(R.string.camera_fragment_record_start)) {
                btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
                btnCamera.setPressed(false);
            }
            if (IsViewer) {
                if (linear2.getVisibility() != View.INVISIBLE) {
                    linear2.setVisibility(View.INVISIBLE);
                }
                if (linear.getVisibility() != View.INVISIBLE) {
                    linear.setVisibility(View.INVISIBLE);
                }
            }
            if (!btnCamera.isEnabled()) {
                btnCamera.setEnabled(true);
            }
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Drops the binding whenever the fragment stops; onStart rebinds if the service is still
        // running.
        AppUnBindIfRunnging();
    }

    @Override
    public final void onStart() {
        super.onStart();

        boolean IsElessarBabyRotation = utils.GetPrefBooleanKey("chkFlashOnRecordingFragment");
        boolean  IsAllowSnapshot= utils.GetPrefBooleanKey("chkallowsnapshot");

        // The role is read again because it may have changed while the fragment was stopped; the
        // title and switch label follow it.
        this.IsViewer = mSharedPreferences.getBoolean("chkConfig", false);

        if(this.IsViewer){
            txtTitle.setText("Parents Viewer");
            swHDR.setText("Parent");
        }
        else {
            txtTitle.setText("Baby Camera");
            swHDR.setText("Baby");
        }

        // A running service is rebound. If it is not running, the state is reset to NotConneted
        // and the button returns to its start form before UpdateGUI applies that state.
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
            txtCamera.setText("");
        }
        UpdateGUI(mainServiceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2454 that carry a data URI are handled; the URI text is
        // stored under "QRCodeEmail" and shown in a toast.
        if (requestCode == 2454 && data != null) {
            Uri uri;
            try {
                if (data.getData() != null) {
                    uri = data.getData();
                    if (uri != null) {
                        String ed = uri.toString();

                        mSharedPreferences
                                .edit()
                                .putString("QRCodeEmail", ed)
                                .commit();
                        ToastMe(ed);
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    public final void ToastMe(String msg) {
        try {
            Activity summaryContact = getActivity();
            // Skips the toast when the fragment has no activity or the activity is finishing.
            if (summaryContact == null || summaryContact.isFinishing()) {
                return;
            }

            // On Android 7.1 (N_MR1) the toast goes through ToastCompat, whose bad-token listener
            // logs the message when it cannot be shown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat toast =
                        ToastCompat.makeText(mContext, msg, Toast.LENGTH_LONG);
                toast.setBadTokenListener(
                        cToast -> Log.e("BVRUltimateTAG", "Toast failed: " + msg));
                toast.show();
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "CameraFragement::" + e.getMessage());
        }
    }

    /**
     * Called only on the first start; the OK button just closes the dialog and does not continue
     * the start flow.
     */
    public final void showWarningDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                MaterialAlertDialogBuilder builder =
                        new MaterialAlertDialogBuilder(
                                activity, R.style.dialogExtraTheme3);
                builder.setTitle("Baby Monitor")
                        .setMessage(
                                Html.fromHtml(
                                        "<b>Premium content:(1 week trial)<br/>We secure U / Home Security / Baby Monitor</b><br/>Streaming is HTTPS/SSL secured,<br/> all of the communication data is encoded and hidden. this function intends to help you keep your self secured, make sure to keep other people privacy. if you do not agree to those terms, please do not use this feature"))
                        .setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                        .show(); // Show the dialog
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "showWarningDialog(): " + e.toString());
            }
        }
    }
}
