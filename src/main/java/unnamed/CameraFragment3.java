/*
 * Runs one screen of a camera monitor that acts as either the parent viewer or the baby camera,
 * chosen by the "IsParentUnitDirect" preference, and mirrors the state of MainService in a start
 * button, panels and a client spinner. onCreate sets up prefs, a starting DeviceInfo and the bound
 * flag; onViewCreated looks up views and hands this fragment to listener objects; onStart rebinds
 * when MainService.isRunning is set, and onStop unbinds. Starting goes through permission-gated
 * private methods (codes 1990, 1997, 2999), then battery and GPS checks, then startServiceSafely.
 * updateUiState turns numeric state codes into button and visibility changes, and a shared
 * retryCount resets the session after repeated stalls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainActivitywifi2;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.visualizer.amplitude.AudioRecordView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * The permission callbacks below receive outcomes for request codes 1990, 1997 and 2999;
 * onRequestPermissionsResult passes raw system results to PermissionHelper2 with this fragment as
 * receiver.
 */
public class CameraFragment3 extends Fragment implements PermissionCallbacks {
    /**
     * Set in onAttach and cleared in onDetach; several methods fall back to getContext() or
     * BVRApplication.appContext when it is null, so it may hold an activity or the application
     * context.
     */
    public Context context = null;
    public SharedPreferences prefs;

    // --- Retry / timing ---
    public androidx.fragment.app.FragmentActivity fragmentManager;
    public final Handler handler = new Handler();
    public Button actionButton;
    public ImageButton cancelButton;
    public LinearLayout parentPanel = null;
    public LinearLayout babyPanel = null;
    public long lastActionTime = 0L;

    // --- Indicators ---
    public ImageView indicatorTop = null;
    public ImageView indicatorMiddle;
    public ImageView indicatorBottom = null;
    public ImageView indicatorSide = null;
    public View rootView = null;

    // --- Connection state ---
    public DeviceInfo connectionState;
    public MainService mainService;
    /**
     * Set true only by a successful bindService2 and back to false by doUnbind; resetCamera stops
     * the session only while it is true.
     */
    public AtomicBoolean bound;
    public MaterialToolbar toolbar;

    public static final int INITIAL_STATE = 0;

    // --- Retry logic ---
    public PeriodicUpdateRunnable retryRunnable;
    /**
     * Shared by both stall checks in updateUiState: passing 20 in the first or 8 in the second
     * calls resetCamera and zeroes it, so increments from one check count toward the other.
     */
    public int retryCount = 0;

    // --- UI Components ---
    public ImageButton flashButton;
    public ImageButton switchCameraButton;
    public ImageButton snapshotButton;
    public ImageButton shareButton;
    /**
     * Created in onViewCreated if still null; that runs before onStart reads flags from it.
     */
    public PreferenceStore speechHelper;
    public TextureView previewView;
    public ImageView placeholderImage;
    public AudioRecordView audioVisualizer;

    public boolean cameraMode = false;
    /**
     * On a parent unit, true shows babyPanel in place of parentPanel, both in onViewCreated and in
     * updateUiState.
     */
    public boolean secondaryVisible = false;
    public SwitchMaterial unitSwitch;
    public Spinner unitSpinner = null;
    /**
     * Client names last given to unitSpinner; updateUiState replaces the list when a connected
     * client is missing from it.
     */
    public ArrayList spinnerItems = new ArrayList<>();
    public boolean isParentUnit = true;
    public boolean pendingStart = false;
    public Intent startIntent = null;
    /**
     * The same object is handed to bindService and unbindService, which is what lets the two calls
     * pair up.
     */
    public final MainServiceConnection2 serviceConnection =
            new MainServiceConnection2(this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored early so onCreate only needs getContext() when this is still null.
        this.context = context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (context == null) {
            context = getContext();
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // State 1 until onStart or updateUiState changes it; onStart replaces it with state 2 when
        // the service isn't running.
        connectionState = new DeviceInfo("", 1);
        // Created here; doUnbind still checks it for null before reading it.
        bound = new AtomicBoolean(false);

        prefs.getBoolean("IsLegacy", false);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View flowableJust = inflater.inflate(
                R.layout.camera_fragment_auto,
                container,
                false
        );

        // Kept so onDestroyView can pass the whole tree to releaseViewTree.
        rootView = flowableJust;

        if (context == null) {
            context = BVRApplication.appContext;
        }

        return flowableJust;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        releaseViewTree(rootView);
        rootView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // From here on, code that needs a context falls back to getContext() or the application
        // context.
        context = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Load saved settings
        speechHelper.readFlag("chkFlashOnRecordingFragment");
        speechHelper.readFlag("chkallowsnapshot");

        // Same key and default as onViewCreated; the role picks the toolbar title and switch text.
        isParentUnit = prefs.getBoolean("IsParentUnitDirect", true);

        String otherUnit = prefs.getString("WifiOtheUnit", "");

        if (isParentUnit) {
            toolbar.setTitle("Parents Viewer Direct");
            unitSwitch.setText("Parent");
        } else {
            toolbar.setTitle("Baby Camera Direct");
            unitSwitch.setText("Baby");
        }

        // Reconnect if service is running
        if (MainService.isRunning) {
            bindService2();
        } else {
            connectionState =
                    new DeviceInfo("", 2);

            Context ctx = context;
            if (ctx == null) {
                ctx = getContext();
                context = ctx;
            }

            String label = ctx.getResources()
                    .getString(R.string.BabyTorchCaptureButtonAction);

            actionButton.setText(label);
            actionButton.setPressed(false);
            actionButton.setEnabled(true);
        }

        // Example: with state 2 and connectionState passed as both argument and current state, the
        // stall test in updateUiState fails, code 2 is stored again, and the idle branch resets
        // the label and returns.
        updateUiState(connectionState);
    }

    @Override
    public final void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        unitSpinner = rootView.findViewById(R.id.otherUnitSpinner);
        isParentUnit = prefs.getBoolean("IsParentUnitDirect", true);

        actionButton = rootView.findViewById(R.id.ToggleListeningStartStop);

        parentPanel = rootView.findViewById(R.id.parentPanel);
        babyPanel = rootView.findViewById(R.id.babyPanel);

        flashButton = rootView.findViewById(R.id.RecordingwayFlashButton);
        switchCameraButton =
                rootView.findViewById(R.id.RecordingSwitchCameraButton);

        snapshotButton =
                rootView.findViewById(R.id.RecordingSwitchSnapshotButton);

        if (snapshotButton != null) {
            snapshotButton.setOnClickListener(
                    new ViewToggleClickListener(this)
            );
        }

        unitSwitch = rootView.findViewById(R.id.unitSwitch);

        // Parent checks the switch and shows parentPanel; baby unchecks it and leaves the panels
        // alone, since the block further down changes only preview and placeholder for that role.
        if (isParentUnit) {
            unitSwitch.setChecked(true);
            unitSwitch.setText("Parent");
            parentPanel.setVisibility(View.VISIBLE);
        } else {
            unitSwitch.setChecked(false);
            unitSwitch.setText("Baby");
        }

        // Attached after setChecked above, so setting the starting value does not fire it.
        unitSwitch.setOnCheckedChangeListener(
                new ParentModeSwitchListener(this)
        );

        ImageButton btnExpand =
                rootView.findViewById(R.id.RecordingSwitchscaleModeToggle);

        btnExpand.setOnClickListener(new ScaleModeClickListener(this));

        shareButton =
                rootView.findViewById(R.id.RecordingSwitchQRCode);

        shareButton.setOnClickListener(new RecordButtonListener2(this));

        TextView bNotes =
                rootView.findViewById(R.id.CameraTextViewNotes);

        // Kept across view recreation because it is a fragment field and is only created when
        // null.
        if (speechHelper == null) {
            speechHelper = new PreferenceStore(context);
        }

        cancelButton =
                rootView.findViewById(R.id.BabyTorchReleaseButton);

        cancelButton.setOnClickListener(
                new BabyCaptureClickListener(this)
        );

        flashButton.setOnClickListener(
                new FlashClickListener3(this)
        );

        switchCameraButton.setOnClickListener(
                new BabyMotionClickListener(this)
        );

        ImageButton btnZoomIn =
                rootView.findViewById(R.id.RecordingZoomInButton);

        btnZoomIn.setOnClickListener(
                new ZoomInClickListener3(this)
        );

        ImageButton btnZoomOut =
                rootView.findViewById(R.id.RecordingZoomOutButton);

        btnZoomOut.setOnClickListener(
                new ZoomOutClickListener3(this)
        );

        ImageButton btnPanLeft =
                rootView.findViewById(R.id.RecordingpanLeftButton);

        btnPanLeft.setOnClickListener(
                new PanLeftClickListener(this)
        );

        actionButton.setOnClickListener(
                new ActionButtonClickListener(this)
        );

        indicatorTop =
                rootView.findViewById(R.id.rec_indicator_top);
        indicatorMiddle =
                rootView.findViewById(R.id.rec_indicator_middle);


        indicatorBottom =
                rootView.findViewById(R.id.rec_indicator_bottom);
        ImageView indicatorLeft =
                rootView.findViewById(R.id.rec_indicator_left);
        indicatorSide =
                rootView.findViewById(R.id.rec_indicator_right);

        toolbar = rootView.findViewById(R.id.rec_toolbar2);
        placeholderImage=rootView.findViewById(R.id.placeholderImage);

        previewView = rootView.findViewById(R.id.previewView); // TextureView
        audioVisualizer = rootView.findViewById(R.id.audio2);

        // Parent hides the camera preview behind the placeholder image and shows one panel chosen
        // by secondaryVisible; baby shows the preview and hides the placeholder.
        if (isParentUnit) {
            previewView.setVisibility(View.INVISIBLE);
            placeholderImage.setVisibility(View.VISIBLE);

            if (!secondaryVisible) {
                parentPanel.setVisibility(View.VISIBLE);
                babyPanel.setVisibility(View.INVISIBLE);
            } else {
                parentPanel.setVisibility(View.INVISIBLE);
                babyPanel.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            previewView.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.INVISIBLE);
        }

        MaterialButton switchBtn =
                rootView.findViewById(R.id.CameraSwitchToBaby2);

        if (switchBtn != null) {
            switchBtn.setOnClickListener(
                    new SwitchToBabyClickListener(this)
            );
        }

        ImageButton debugBtn =
                rootView.findViewById(R.id.CameraFragmentAutoStopSimuOnBaby);

        BottomNavigationView bottomNav =
                rootView.findViewById(R.id.BottomNavigationBaby);

        bottomNav.setOnItemSelectedListener(
                new BottomNavItemListener(this)
        );

        // With no saved other unit, a dialog offers discovery: OK runs WifiDiscoverClickListener
        // with this fragment, Cancel runs CancelClickListener.
        if (prefs.getString("WifiOtheUnit", "").equals("")) {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(getActivity());

            alertDialogBuilder
                    .setTitle("Wi-fi discovery")
                    .setMessage("Discover wifi devices, open on both devices")
                    .setPositiveButton("OK", new WifiDiscoverClickListener(this))
                    .setNegativeButton("Cancel", new CancelClickListener());

            alertDialogBuilder.show();
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the bind in onStart; it also resets connectionState to 2 and the action
        // button.
        doUnbind();
    }

    // Stops the running session, unbinds and refreshes the UI
    public final void resetCamera() {

        // Both the running flag and a live bind are needed before mainService is used; otherwise
        // only the unbind and redraw below happen.
        if (MainService.isRunning && this.bound.get()) {
            this.mainService.stopSession();
        }

        doUnbind();

        // doUnbind has just set connectionState to 2, so this draws the idle button.
        updateUiState(connectionState);

        // Undoes the keep-screen-on flag added by the start path.
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
    }

    /**
     * Returns true when the app is already exempt from battery optimizations; otherwise opens the
     * system exemption request for this package and returns false, and the start path returns
     * without starting.
     */
    public final boolean ensureBatteryUnrestricted() {

        String packageName = getActivity().getPackageName();

        PowerManager pm = (PowerManager)
                getActivity().getSystemService(Context.POWER_SERVICE);

        if (!pm.isIgnoringBatteryOptimizations(packageName)) {

            Intent intent = new Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            );

            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package: URI names this app as the one the exemption request is for.
            intent.setData(Uri.parse("package:" + packageName));

            context.startActivity(intent);

            return false;
        }

        return true;
    }

    /**
     * Start path for the action button, entered through invokeBigButtonStart; the annotation lets
     * the permission library run it again once code 1990 is granted.
     */
    @AfterPermissionGranted(1990)
    private void CameraFragmentBigButtonStartWithPermission() {

        String[] perms = PermissionSets.getWebRtcPermissions(context);

        if (PermissionHelper2.hasPermissions(context, perms)) {

            try {

                // Each gate that opens a settings screen ends this attempt: battery exemption
                // first, then GPS.
                if (!ensureBatteryUnrestricted()) {
                    return;
                }

                LocationManager locationManager =
                        (LocationManager) getActivity().getSystemService(
                                android.content.Context.LOCATION_SERVICE
                        );

                // GPS must be enabled; otherwise location settings open and the start is
                // abandoned.
                if (!locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER)) {

                    Intent locationIntent =
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                    locationIntent.addFlags(
                            android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    );

                    startActivity(locationIntent);
                    return;
                }
                // commit writes synchronously, so the WebRTC flag is stored before the service is
                // started below.
                boolean useWebRtc = prefs.getBoolean("chkWebRTCEnabled", false);
                if (!useWebRtc) {

                    prefs.edit().putBoolean(
                            "chkWebRTCEnabled", true
                    ).commit();
                }

                    // Records window 1 as last opened; apply writes in the background and a
                    // failure here is only logged.
                    int savedWindowId =1;

                    try {

                        prefs.edit().putInt(
                                "LastOpenedWindow",
                                savedWindowId
                        ).apply();

                    } catch (Exception e) {
                        Log.e(
                                "BVRUltimateTAG",
                                e.toString()
                        );
                    }

                    // Keeps the screen on while the session runs; resetCamera clears it.
                    getActivity().getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    );

                    String email = prefs.getString(
                            "QRCodeEmail",
                            ""
                    );

                    // 19 is in updateUiState's started list; until a redraw, the button shows
                    // "..." and stays disabled.
                    connectionState.state = 19;

                    actionButton.setText("...");
                    actionButton.setPressed(true);
                    actionButton.setEnabled(false);

                    boolean chkBabySendImages = prefs.getBoolean(
                            "chkBabySendImages",
                            false
                    );

                    // Whether this StartListening intent is actually sent depends on
                    // startServiceSafely, which binds instead when the service isn't running.
                    startIntent = new Intent(
                            BVRApplication.appContext,
                            MainService.class
                    );

                    startIntent.setAction(
                            "com.selvitro.BVRUltimate.action.StartListening"
                    );

                    startServiceSafely(startIntent);

            } catch (Exception e) {

                // Any exception in the gates or the start puts the button back to idle and hides
                // the cancel, flash, share and snapshot buttons.
                Log.e(
                        "BVRUltimateTAG",
                        e.toString()
                );

                String resetText = context.getResources().getString(
                        R.string.BabyTorchCaptureButtonAction
                );

                actionButton.setText(resetText);
                actionButton.setPressed(false);

                cancelButton.setVisibility(View.INVISIBLE);
                actionButton.setEnabled(true);

                flashButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                snapshotButton.setVisibility(View.INVISIBLE);
            }

        } else {

            // The rationale text differs from Android 13 (TIRAMISU) on.
            String rationale =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? "Camera and audio to access camera and notifications permissions needed"
                            : "Camera and audio to access camera and location to find nearby wifi permissions needed";

            PermissionRequester2 permissionHelper =
                    new PermissionRequester2(this);

            String positive =
                    permissionHelper.getContext().getString(android.R.string.ok);

            String negative =
                    permissionHelper.getContext().getString(android.R.string.cancel);

            String[] permsx = perms.clone();

            // Rechecked on the helper's context before anything is asked.
            if (!PermissionHelper2.hasPermissions(
                    permissionHelper.getContext(),
                    permsx.clone())) {

                String[] permissions = permsx.clone();

                // One permission needing a rationale is enough to show the rationale dialog for
                // the whole set under code 1990 and return; if none does, a direct request goes
                // out.
                for (String permission : permissions) {

                    boolean showRationale =
                            permissionHelper.shouldShowRationale(permission);

                    if (showRationale) {

                        permissionHelper.showRationale(
                                rationale,
                                positive,
                                negative,
                                R.style.Theme_Dialog_Alert_Other,
                                1990,
                                permissions
                        );

                        return;
                    }
                }

                permissionHelper.requestPermissions(
                        1990,
                        permissions
                );

            } else {

                // Taken when the hasPermissions check on the helper's context passes. Every entry
                // gets PERMISSION_GRANTED, and the results go to onRequestPermissionsResult with
                // code 1990 without a system request.
                String[] permissionsx = permsx.clone();

                int[] grantResults =
                        new int[permissionsx.length];

                for (int i = 0; i < permissionsx.length; i++) {

                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }

                PermissionHelper2.onRequestPermissionsResult(
                        1990,
                        permissionsx,
                        grantResults,
                        permissionHelper.host
                );
            }
        }
    }
    /**
     * Passes raw system results on with this fragment as the receiver.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        PermissionHelper2.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
        );
    }
    /**
     * Code 1997: returns at once when camera permissions are held; otherwise asks for them with
     * the QR-code message.
     */
    @AfterPermissionGranted(1997)
    private void CameraFragmentReadQRCodeWithPermission() {

        String[] perms = PermissionSets.getCameraPermissions(context);

        if (PermissionHelper2.hasPermissions(context, perms)) {
            return;
        }

        String requiredPermission =
                getString(R.string.qr_code_permission_message);

        PermissionHelper2.requestPermissions(
                this,
                requiredPermission,
                1997,
                perms
        );
    }

    /**
     * Code 2999: with permissions held, opens MainActivitywifi2 with CLEAR_TASK and NEW_TASK, so
     * the current task's activities are dropped; otherwise asks with a rationale dialog under
     * 2999.
     */
    @AfterPermissionGranted(2999)
    private void CameraFragmentSearchClientsWithPermission() {

        String[] perms = PermissionSets.getBabyMonitorPermissions(context);

        if (PermissionHelper2.hasPermissions(context, perms)) {

            try {

                Intent openNewContextIntent =
                        new Intent(getActivity(), MainActivitywifi2.class);

                int intentFlags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK;

                openNewContextIntent.setFlags(intentFlags);

                startActivity(openNewContextIntent);

            } catch (Exception e) {

                Log.e(
                        "BVRUltimateTAG",
                        e.toString()
                );
            }

        } else {

            String rationale =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? "Camera and audio to access camera and notifications permissions needed"
                            : "Camera and audio to access camera and location to find nearby wifi permissions needed";

            PermissionRequester2 permissionHelper =
                    new PermissionRequester2(this);

            // The OK label, used as the positive button text despite its name.
            String titleText =
                    permissionHelper.getContext().getString(android.R.string.ok);

            String cancelText =
                    permissionHelper.getContext().getString(android.R.string.cancel);

            PermissionHelper2.requestPermissions(
                    new PermissionRequest(
                            permissionHelper.helper,
                            perms,
                            2999,
                            rationale,
                            titleText,
                            cancelText,
                            R.style.Theme_Dialog_Alert_Other
                    )
            );
        }
    }

    /**
     * Only a permanent denial gets a response, a dialog leading to the app's settings page; other
     * denials do nothing.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            Context context = getContext();
            new AppSettingsDialog.Builder(this)
                    .setTitle(context.getString(
                            R.string.permission_rationale_title
                    ))
                    .setRationale(context.getString(
                            R.string.permission_rationale_message
                    ))
                    .setPositiveButton(context.getString(android.R.string.ok))
                    .setNegativeButton(context.getString(android.R.string.cancel))
                    .build().show();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode) {
    }

    /**
     * Three cases: bound with a service sends the detach command and then unbinds; bound without a
     * service just unbinds; not bound only logs. Every case then resets connectionState to 2,
     * cancels retryRunnable and shows the idle button.
     */
    public final void doUnbind() {
        final MainServiceConnection2 connection =
                this.serviceConnection;

        boolean shouldUnbind =
                this.bound != null && this.bound.get();

        if (shouldUnbind && this.mainService != null) {

            try {

                Intent detachIntent = new Intent();

                detachIntent.setAction(
                        "com.selvitro.BVRUltimate.action.camera2DetachBabyMonitor"
                );

                // A failing detach is logged through the service and does not stop the unbind.
                this.mainService.handleCommand(detachIntent);

            } catch (Exception e) {

                this.mainService.logError(e.toString());
            }

            // Unbinds on the application context, the same one bindService2 binds on.
            getActivity().getApplicationContext().unbindService(connection);

            bound.set(false);

        } else if (shouldUnbind) {

            getActivity().getApplicationContext().unbindService(connection);

            bound.set(false);

        } else {

            Log.e(
                    "BVRUltimateTAG",
                    "DoUnBinding::mshouldunbind is null"
            );
        }

        connectionState =
                new DeviceInfo(
                        "",
                        2
                );

        if (handler != null) {

            handler.removeCallbacks(retryRunnable);
        }

        actionButton.setText(
                context.getResources().getString(
                        R.string.BabyTorchCaptureButtonAction
                )
        );

        actionButton.setPressed(false);
        actionButton.setEnabled(true);
    }

    /**
     * Shows a long toast; returns quietly when there is no activity or it is finishing, and logs
     * any exception rather than throwing.
     */
    public final void showMessage(String message) {
        try {

            Activity activity = getActivity();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            int sdkInt = Build.VERSION.SDK_INT;

            // Only API 25 (N_MR1) goes through ToastCompat with a ToastBadTokenListener; on that
            // release a toast can throw BadTokenException when its window token is gone. Other
            // levels use a plain Toast.
            if (sdkInt == Build.VERSION_CODES.N_MR1) {

                ToastCompat toast =
                        ToastCompat.makeText(
                                context,
                                message,
                                Toast.LENGTH_LONG
                        );

                toast.setBadTokenListener(new ToastBadTokenListener(message));

                toast.show();

            } else {

                Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_LONG
                ).show();
            }

        } catch (Exception e) {

            StringBuilder sb =
                    new StringBuilder("CameraFragement::");

            ExceptionLogger.logException(e, sb, "BVRUltimateTAG");
        }
    }
    /**
     * Static ways in to the private permission-gated methods for code outside this class.
     */
    public static void invokeBigButtonStart(final CameraFragment3 target) {
        target.CameraFragmentBigButtonStartWithPermission();
    }
    public static void invokeSearchClients(final CameraFragment3 target) {
        target.CameraFragmentSearchClientsWithPermission();
    }

    /**
     * Request 2454 carries a data URI whose string form is stored as QRCodeEmail with a
     * synchronous commit and shown as a toast; other codes and null data are ignored.
     */
    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2454
                && data != null) {

            try {

                if (data.getData() != null) {

                    Uri emailAddress = data.getData();

                    if (emailAddress != null) {

                        String email = emailAddress.toString();

                        prefs.edit().putString(
                                "QRCodeEmail",
                                email
                        ).commit();

                        showMessage(email);
                    }
                }

            } catch (Exception e) {

                Log.e(
                        "BVRUltimateTAG",
                        e.toString()
                );
            }
        }
    }

    /**
     * Turns a state code into UI. Codes 4 and 16, or 2 and 8 arriving while the current state is
     * 4, are not stored: retryCount rises and the current code is drawn instead. Example: from a
     * count of 0, current 4 and 21 arrivals of 8 take retryCount to 21, over 20, so the camera is
     * reset. Other codes are stored, then drawn as idle (2, 6, 9, 16), started (3, 7, 13, 17, 18,
     * 19) or pending (4, 8).
     */
    public final void updateUiState(DeviceInfo state) {

        int newState = state.state;

        DeviceInfo currentState = connectionState;

        if ((currentState.state == 4
                && (newState == 2
                || newState == 8))
                || newState == 16
                || newState == 4) {

            retryCount++;

            if (retryCount > 20) {

                retryCount = 0;
                // resetCamera draws the state it leaves, so nothing more is drawn here.
                resetCamera();
                return;
            }

            // Example: current 4 and incoming 2 make newState 4, so the pending branch keeps "..."
            // and a disabled button instead of going idle.
            newState = currentState.state;

        } else {

            currentState.state = newState;
        }

        // A started state with an empty name also adds to retryCount, which is shared with the
        // branch above. Once the count is above 8, it is zeroed and the camera reset.
        if (newState == 3
                || newState == 17) {

            if (state.recordingTime.equals("")) {

                retryCount++;

                if (retryCount > 8) {
                    retryCount = 0;
                    resetCamera();
                    return;
                }
            }

        } else {

            int latestState = connectionState.state;
        }

        // Idle codes restore the idle label, enable the button and end the redraw.
        if (newState == 16
                || newState == 2
                || newState == 6
                || newState == 9) {

            if (context == null) {
                context = BVRApplication.appContext;
            }

            if (actionButton.getText() !=
                    getResources().getString(
                            R.string.BabyTorchCaptureButtonAction)) {

                actionButton.setText(
                        context.getResources().getString(
                                R.string.BabyTorchCaptureButtonAction
                        )
                );

                actionButton.setPressed(false);
            }

            if (!actionButton.isEnabled()) {
                actionButton.setEnabled(true);
            }

            return;
        }

        // Started codes: pressed button with the started label, enabled, then the role-based
        // visibility used in onViewCreated, then a refresh of the client spinner.
        if (newState == 3
                || newState == 17
                || newState == 19
                || newState == 13
                || newState == 7
                || newState == 18) {

            if (context == null) {
                context = BVRApplication.appContext;
            }

            actionButton.setPressed(true);

            actionButton.setText(
                    context.getResources().getString(
                            R.string.BabyTorchCaptureButtonActionStarted
                    )
            );

            if (!actionButton.isEnabled()) {
                actionButton.setEnabled(true);
            }

            if (isParentUnit) {

                if (previewView.getVisibility() != View.INVISIBLE) {
                    previewView.setVisibility(View.INVISIBLE);
                }

                if (placeholderImage.getVisibility() != View.VISIBLE) {
                    placeholderImage.setVisibility(View.VISIBLE);
                }

                if (!secondaryVisible) {

                    if (babyPanel.getVisibility() != View.INVISIBLE) {
                        babyPanel.setVisibility(View.INVISIBLE);
                    }

                    if (parentPanel.getVisibility() != View.VISIBLE) {
                        parentPanel.setVisibility(View.VISIBLE);
                    }

                } else {

                    if (babyPanel.getVisibility() != View.VISIBLE) {
                        babyPanel.setVisibility(View.VISIBLE);
                    }

                    if (parentPanel.getVisibility() != View.INVISIBLE) {
                        parentPanel.setVisibility(View.INVISIBLE);
                    }
                }

            } else {

                if (previewView.getVisibility() != View.VISIBLE) {
                    previewView.setVisibility(View.VISIBLE);
                }

                if (placeholderImage.getVisibility() != View.INVISIBLE) {
                    placeholderImage.setVisibility(View.INVISIBLE);
                }
            }

            try {

                // Each connected client becomes its String.valueOf text, and a new adapter is set
                // only when some entry is missing from spinnerItems. Example: shown [A, B] and now
                // [A] keeps the old list; now [A, C] finds C missing and replaces it.
                if (mainService != null &&
                        mainService.connectedClients.size() >= 1) {

                    ArrayList newList = new ArrayList();

                    for (int i = 0; i < mainService.connectedClients.size(); i++) {

                        Object client =
                                mainService.connectedClients.get(i);

                        newList.add(String.valueOf(client));
                    }

                    boolean same = true;

                    for (int i = 0; i < newList.size(); i++) {

                        if (!spinnerItems.contains(newList.get(i))) {
                            same = false;
                        }
                    }

                    if (!same) {

                        spinnerItems = newList;

                        String firstItem = (String) newList.get(0);

                        ArrayAdapter<String> adapter =
                                new ArrayAdapter<String>(
                                        context,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        newList
                                );

                        unitSpinner.setAdapter(adapter);
                    }
                }

            } catch (Exception e) {

                Log.e(
                        "BVRUltimateTAG",
                        e.toString()
                );
            }

        } else if (newState == 4 || newState == 8) {

            // Pending states 4 and 8: "..." label, pressed and disabled until a later state
            // enables it.
            actionButton.setText("...");
            actionButton.setPressed(true);

            if (actionButton.isEnabled()) {
                actionButton.setEnabled(false);
            }
        }
    }

    /**
     * Binds through the application context with the StartAndBind action; bound becomes true only
     * when bindService returns true.
     */
    public final void bindService2() {

        Intent serviceIntent =
                new Intent(
                        getActivity().getApplicationContext(),
                        MainService.class
                );

        serviceIntent.setAction(
                "com.selvitro.BVRUltimate.action.StartAndBind"
        );

        if (getActivity().getApplicationContext()
                .bindService(
                        serviceIntent,
                        serviceConnection,
                        512
                )) {

            bound.set(true);
        }
    }

    /**
     * When the service isn't running, the given intent is not sent: a FakeBind start command goes
     * out, the fragment binds, and the method returns. When it is running, the intent goes through
     * startForegroundService on Android 8 (O) and later, or startService before that. Exceptions
     * are logged, not thrown.
     */
    public final void startServiceSafely(Intent intent) {

        try {

            if (!MainService.isRunning) {

                Intent bindOnlyIntent = new Intent(
                        BVRApplication.appContext,
                        MainService.class
                );

                bindOnlyIntent.setAction(
                        "com.selvitro.BVRUltimate.action.FakeBind"
                );

                BVRApplication.appContext.startService(bindOnlyIntent);

                bindService2();

                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                BVRApplication.appContext.startForegroundService(intent);

            } else {

                BVRApplication.appContext.startService(intent);
            }

        } catch (Exception e) {

            Log.e(
                    "BVRUltimateTAG",
                    e.toString()
            );
        }
    }

    /**
     * Walks the tree depth-first: clears each background drawable's callback, then recurses into
     * every ViewGroup and empties it. AdapterView is skipped because its removeAllViews throws. v
     * must not be null.
     */
    public final void releaseViewTree(View v) {
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }

        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                releaseViewTree(vg.getChildAt(i));
            }
            vg.removeAllViews();
        }

        // Drops the fragment's button references to the released views; these assignments run
        // again at every level of the recursion.
        actionButton = null;
        shareButton = null;

        snapshotButton = null;

        cancelButton = null;


        flashButton = null;

    }

}
