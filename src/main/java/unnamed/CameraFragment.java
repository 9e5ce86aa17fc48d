/*
 * Runs the camera screen: it finds the views, builds filter, frame and group tiles, and turns taps
 * into intents or direct calls on a camera service that it starts and binds through the
 * application context. Binding is driven by the lifecycle: onCreate loads the preferences and
 * creates the bound flag, onStart and onResume call tryBindWhenReady, which waits for a measured
 * preview, and onStop ends the running session and unbinds. The serviceBound flag, the
 * cameraService reference and the short code in motionState are the shared state. Start actions go
 * through permission-checked methods tagged with request codes, and the flip methods read the
 * state code to choose between starting a session and restarting preview. The Car Mode, caption
 * and AI Frame dialogs are built entirely in code and hand their controls to listener objects.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ExposureState;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.recorderengine.ML.GraphicOverlay;
import com.selvitro.BVRUltimate.ML.OverlayEffectView;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Widgets.CharacterGridView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Implements PermissionCallbacks so the permission helper can report back through
 * onPermissionsDenied and onPermissionRequestCompleted. Request codes 2993 to 2998 each tie a
 * request to the annotated start method that issued it.
 */
public class CameraFragment extends androidx.fragment.app.Fragment implements PermissionCallbacks {
    public static final int DEFAULT_INDEX = 0;
    public MaterialButton carModeButton;
    public MaterialButton captionsButton;
    public AlertDialog3 captionDialog;
    public AlertDialog3 secondaryDialog;
    /**
     * A deferred frame task and its time stamp. onDestroyView resets both and also removes every
     * callback queued on mainHandler.
     */
    public Runnable pendingFrameTask;
    public long pendingFrameTime;
    public MaterialButton aiFrameHiddenButton;
    public LinearLayout filterLayout;
    public ScrollView filterScrollView;
    public HorizontalScrollView topScrollView;
    public HorizontalScrollView bottomScrollView;
    public LinearLayout primaryButtonRow;
    /**
     * Frame (sub shader) id selected in the frame panel. buildFrameButtons reloads it from the
     * selectedFilterCameraXSubShader preference, defaulting to 32. applyShader replaces it with
     * the service's active sub shader whenever that value is positive.
     */
    public int selectedSubShader;
    public LinearLayout secondaryButtonRow;
    public MaterialButton dualCameraButton;
    /**
     * True from the moment a bind is attempted until the bind fails or onStop releases it.
     * bindCameraService flips it with compareAndSet, so two quick calls issue only one
     * bindService. It is created in onCreate, so no code that reads it may run before onCreate.
     */
    public AtomicBoolean serviceBound;
    public androidx.fragment.app.FragmentActivity fragmentHolder;
    /**
     * This class never assigns this field, so it stays null until other code sets it. Each use in
     * this class checks it for null before calling into the service.
     */
    public CameraXService cameraService;
    public MaterialButton flashButton;
    public AlertDialog3 activeDialog;
    public MaterialButton overlayToggleButton;
    public Context context;
    /**
     * onStop removes this runnable from handler, so a pending run does not fire after the fragment
     * has stopped.
     */
    public PreviewUpdateTask previewHelper;
    /**
     * Holds a short state code that the flip methods and onStop branch on. 0, 10 and 30 lead to a
     * fresh start, and 20, 25 and 50 lead to a preview restart, as does 40 for snapshots. 27 marks
     * a restart in progress. onStop leaves the code at 5.
     */
    public ServiceState motionState;
    public MaterialButton motionButton;
    public MaterialButton snapshotButton;
    public MaterialButton recordButton;
    public MaterialButton snapButton;
    public Slider exposureSlider;
    public Slider zoomSlider;
    public View controlsPanel;
    public View optionsPanel;
    public SharedPreferences prefs;
    public View dualSlidersPanel;
    public PreviewView previewView = null;
    /**
     * Index of the checked entry in the camerax_detection_modes list. onStart parses it from the
     * listOpenCVCameraXDetectionMode4 string preference, and a parse error leaves the previous
     * value in place.
     */
    public int detectionMode = 0;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public View rootView = null;
    public View exposurePanel = null;
    public View modePanel = null;
    public View zoomPanel = null;
    public View sensitivityPanel = null;
    /**
     * showRecordMode sets 2 here; in that mode the record button is the only one of the three
     * capture buttons left visible.
     */
    public int captureState = 2;
    /**
     * Motion sensitivity as a fraction. The seek bar and its label show it multiplied by 30000, so
     * the default 0.5 appears as 15000.
     */
    public float motionSensitivity = 0.5F;
    public SeekBar sensitivitySeekBar = null;
    public TextView sensitivityLabel = null;
    public BottomNavigationView bottomNavigation = null;
    public View characterPanel = null;
    /**
     * Bound to the main looper. onDestroyView calls removeCallbacksAndMessages(null) on it, which
     * drops every pending post at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MaterialButton aiFrameButton = null;
    public TextView labelView = null;
    public TextView exposureLabel = null;
    public TextView selectedFilterView = null;
    public Slider dualSliderPrimary = null;
    public Slider dualSliderSecondary = null;
    /**
     * True once the preview has a measured width and height. onStop resets it, so after a restart
     * the size is checked again before binding.
     */
    public boolean previewBound = false;
    public GraphicOverlay overlay = null;
    public Slider brightnessSlider;
    /** The Car Mode setup panel and its backdrop, when the screen shows them; hidden once Car Mode is applied. */
    public View setupPanel;
    public View setupBackdrop;
    public Slider contrastSlider;
    public View sensitivityRow;
    /**
     * bindService and unbindService must receive this same connection object. It is final and
     * created once per instance, and setRetainInstance keeps that instance across configuration
     * changes.
     */
    public final PreviewConnection serviceConnection = new PreviewConnection(this);
    /**
     * Whether AI Frame should also arm recording when it is turned on. onStart and onViewCreated
     * load it from ai_frame_record_enabled, and applyAiFrame passes it to the service only when
     * enabling.
     */
    public boolean aiFrameRecordEnabled = false;
    /**
     * Action intent prepared before a bind. startPreviewService stores a startPreviewCameraX
     * intent here, and ensureServiceBound stores a startPreviewRebindCameraX intent.
     */
    public Intent pendingIntent = null;

    /**
     * Named filter ids used by the build*Filters methods. Some tabs pass the same numbers as
     * literals, for example 58 and 62 in buildFilmFilters, which equal FILMGREY and VINTAGE.
     */
    private static final int EVERGREEN = 56;
    private static final int COMMON = 57;
    private static final int CLARENDON = 63;
    private static final int FILMGREY = 58;
    private static final int WINTERBLUE = 60;
    private static final int DEEPSAGE = 20005;
    private static final int GOLDENHOUR = 61;
    private static final int VINTAGE = 62;
    private static final int ANALOG_FADE = 20001;
    private static final int RICH_GOLD = 20002;
    private static final int SOFT_EMBER = 20003;
    private static final int FADED_BLUE = 20004;
    private static final int MOODY_DARK = 20009;
    private static final int VIBRANT_CLASSIC = 20010;
    private static final int GLAMOUR_GLOW = 20011;
    private static final int RETRO_LEAK = 20012;

    /**
     * Binds only once the preview can show frames. With a measured preview it calls
     * ensureServiceBound at once; otherwise it defers that call through the view.
     */
    public final void tryBindWhenReady() {
        if (previewView == null) {
            Log.w("BVRUltimateTAG", "tryBindWhenReady: previewView is null");
            return;
        }
        // A non-zero size means layout has already run. After this, previewBound stays true until
        // onStop, so later calls bind straight away.
        if (previewView.getWidth() > 0 && previewView.getHeight() > 0)
            previewBound = true;

        if (previewBound)
            ensureServiceBound();
        else {
            // View.post queues the bind on the main thread. If the view is not yet attached, the
            // post is held until it is, so the bind runs after the preview joins the window.
            previewView.post(() -> {
                ensureServiceBound();
            });
        }
    }

    /**
     * Binds CameraXService through the application context with the StartAndBind action. Because
     * the binding belongs to the application context, onStop unbinds through that same context.
     */
    public final void bindCameraService() {
        try {
            Intent serviceIntent = new Intent(BVRApplication.appContext, CameraXService.class);
            serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            // Only the caller that moves the flag from false to true goes on to bind. A concurrent
            // or repeated call sees true and does nothing.
            if (serviceBound.compareAndSet(false, true)) {
                int flags = Context.BIND_AUTO_CREATE;
                // BIND_ALLOW_ACTIVITY_STARTS exists only from API 34, so it is added to
                // BIND_AUTO_CREATE only there. On older releases the flags are just
                // BIND_AUTO_CREATE.
                if (android.os.Build.VERSION.SDK_INT >= 34) {
                    flags |= Context.BIND_ALLOW_ACTIVITY_STARTS; // API 34+ only
                }

                boolean ok = BVRApplication.appContext.bindService(serviceIntent, serviceConnection, flags);
                // The flag ends up equal to the result of bindService. A false result clears it,
                // so a later ensureServiceBound call can try again.
                serviceBound.set(ok);

                if (!ok) {
                    Log.e("BVRUltimateTAG", "CameraXService bindService returned false; SDK=" + android.os.Build.VERSION.SDK_INT + " flags=" + flags);
                }
            }
        } catch (Exception e) {
            // Any exception during the bind clears the flag, so the next attempt is not blocked by
            // the earlier compareAndSet.
            serviceBound.set(false);
            Log.e("BVRUltimateTAG", "CameraXService bind failed", e);
        }
    }

    /**
     * Starts the preview session. If the service reports itself running, the startPreviewCameraX
     * intent is handed straight to its instance and the record button shows "..." disabled.
     * Otherwise the service is started with a FakeBind action and then bound. The pendingIntent
     * field holds the preview intent in both branches, but only the running branch sends it here.
     */
    public final void startPreviewService() {
        try {
            // prefs may be null if this runs before onCreate has loaded it, so it is loaded here
            // through PreferencesHelper.
            if (prefs == null)
                prefs = PreferencesHelper.getPreferences(context);
            boolean chkWebRTCEnabled = prefs.getBoolean("chkWebRTCEnabled", false);
            try {
                pendingIntent = new Intent(BVRApplication.appContext, CameraXService.class);
                pendingIntent.setAction("com.selvitro.BVRUltimate.action.startPreviewCameraX");
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            // isRunning is a static flag on the service class. It picks between talking to the
            // live instance and starting the service from scratch.
            if (CameraXService.isRunning) {
                recordButton.setText("...");
                recordButton.setEnabled(false);
                CameraXService.instance.handleIntent(pendingIntent);
            } else {
                chkWebRTCEnabled = prefs.getBoolean("chkWebRTCEnabled", false);
                Intent serviceIntent = new Intent(BVRApplication.appContext, CameraXService.class);
                serviceIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                // The service is started before it is bound, so it does not depend on the binding
                // alone to stay alive.
                BVRApplication.appContext.startService(serviceIntent);
                bindCameraService();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Neither this fragment nor super writes anything into outState. The fragment relies on
     * setRetainInstance(true) from onCreate to keep its fields across recreation.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public CameraFragment() {
    }

    /**
     * Keeps the attach context in a field used throughout the class. onDetach clears it, and
     * several methods fall back to getActivity when it is null.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 1. Request code for issuing request
     * 2. camera permission token to start preview
     */
    @AfterPermissionGranted(2996)
    private void CameraFragmentBigButtonStartDetectionWithPermission() {
        // Starts motion detection. If all recording permissions are granted, it sends
        // startMotionCameraX to the service instance and then makes sure the service is bound.
        // Otherwise it requests the permissions under code 2996, which is the same code as the
        // annotation, so a helper that honours the tag can run this method again after the grant.
        String[] perms = PermissionSets.getRecordingPermissions(context);
        boolean preCheckGranted = PermissionHelper2.hasPermissions(context, perms);
        if (preCheckGranted)
            try {
                // The motion button is pressed, disabled and shows "..." while the service starts.
                // Nothing in this method enables it again on success.
                motionButton.setPressed(true);
                motionButton.setEnabled(false);
                motionButton.setText("...");
                Intent i = new Intent(BVRApplication.appContext, CameraXService.class);
                i.setAction("com.selvitro.BVRUltimate.action.startMotionCameraX");
                // CameraXService.instance is a static reference. If it is null the call throws,
                // and the catch below resets the record button's label and pressed state.
                CameraXService.instance.handleIntent(i);
                ensureServiceBound();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                try {
                    if (context == null) context = getActivity();
                    recordButton.setText(context.getResources().getString(R.string.str_start_recording));
                    recordButton.setPressed(false);
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
        else {
            String permissionNeeded = "Camera, audio & notifications permissions are needed for Android 13 or higher";
            // TIRAMISU is API 33. Below it, the message mentions only camera and audio.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissionNeeded = "Camera& audio permissions are needed for recording";
            }
            PermissionHelper helper = new FragmentPermissionHelper(this);
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            PermissionHelper2.requestPermissions(new PermissionRequest(helper, perms, 2996, permissionNeeded, ok, cancel, R.style.PermissionDialogTheme));
        }
    }

    @AfterPermissionGranted(2993)
    private void PreviewServiceFragmentBigButtonStartWithPermission() {
        // Preview start, request code 2993. If the preview permission set is granted,
        // startPreviewService runs at once. Otherwise the request is made with a rationale, and
        // onPermissionRequestCompleted and onPermissionsDenied both handle code 2993 afterwards.
        String[] perms = PermissionSets.getPreviewPermissions(requireContext());
        if (PermissionHelper2.hasPermissions(requireContext(), perms))
            startPreviewService();
        else {
            String permissionNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? "Camera & notifications permissions are required on Android 13+"
                    : "Camera & notifications permissions are needed for preview";
            PermissionHelper helper = new FragmentPermissionHelper(this);
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            PermissionHelper2.requestPermissions(new PermissionRequest(helper, perms, 2993, permissionNeeded, ok, cancel, R.style.PermissionDialogTheme));
        }
    }

    @AfterPermissionGranted(2995)
    private void SnapshotFragmentBigButtonStartWithPermission() {
        // Snapshot start, request code 2995. Unlike the other start methods, it drives the
        // rationale and request steps itself through FragmentPermissionHelper instead of a single
        // PermissionRequest.
        String[] perms = PermissionSets.getSnapshotPermissions(context);
        boolean preCheckGranted = PermissionHelper2.hasPermissions(context, perms);
        int i = 0;
        if (preCheckGranted) {
            try {
                if (context == null) context = getActivity();
                // State 10 marks a snapshot session. flipSnapshot and onStop read this code;
                // onStop treats 10 like a recording session and stops it on the way out.
                motionState.state = 10;
                snapshotButton.setText(context.getResources().getString(R.string.str_stop_snapshot));
                // Snapshot mode and baby monitoring are exclusive. The WebRTC preference is turned
                // off with commit, which writes synchronously, before startSnapshot sends its
                // intent.
                if (prefs.getBoolean("chkWebRTCEnabled", false)) {
                    prefs.edit().putBoolean("chkWebRTCEnabled", false).commit();
                    showToast("Switching from baby monitoring to recording");
                }
                startSnapshot();
                return;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                return;
            }
        }
        String permissionNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "Camera & notification permission are needed for Android 13 or higher"
                : "Camera, external and storage notification permission are needed";
        FragmentPermissionHelper helper = new FragmentPermissionHelper(this);
        String ok = helper.getContext().getString(android.R.string.ok);
        String cancel = helper.getContext().getString(android.R.string.cancel);
        // The permission array is cloned at each step, so neither the helper nor the rationale
        // dialog can change perms.
        String[] requested = perms.clone();
        if (!PermissionHelper2.hasPermissions(helper.getContext(), requested.clone())) {
            String[] missing = requested.clone();
            int length = missing.length;
            // If any missing permission needs a rationale, the dialog is shown once with the whole
            // array and the method returns. Only when none needs one is the system request made
            // directly.
            for (; i < length; i++) {
                if (helper.shouldShowRequestPermissionRationale(missing[i])) {
                    helper.showRequestPermissionRationale(permissionNeeded, ok, cancel, R.style.PermissionDialogTheme, 2995, missing);
                    return;
                }
            }
            helper.directRequestPermissions(2995, missing);
            return;
        }
        // Everything is already granted: report all permissions as granted
        String[] granted = requested.clone();
        // 0 is PackageManager.PERMISSION_GRANTED, so every permission is reported as granted to
        // the helper under code 2995.
        int[] results = new int[granted.length];
        for (int j = 0; j < granted.length; j++) {
            results[j] = 0;
        }
        PermissionHelper2.onRequestPermissionsResult(2995, granted, results, helper.getHost());
    }

    /**
     * Hides all four adjustment panels when any one of them is visible. The visibility test reads
     * all four, so the exposure, mode and zoom panels must already be set, as onViewCreated does.
     */
    public final void hideFilterPanels() {
        if (exposurePanel.getVisibility() == View.VISIBLE
                || modePanel.getVisibility() == View.VISIBLE
                || zoomPanel.getVisibility() == View.VISIBLE
                || sensitivityPanel.getVisibility() == View.VISIBLE) {
            exposurePanel.setVisibility(View.GONE);
            modePanel.setVisibility(View.GONE);
            zoomPanel.setVisibility(View.GONE);
            if (sensitivityPanel != null)
                sensitivityPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // onResume and onViewCreated lock the activity's orientation; releasing it here frees the
        // activity after this fragment is destroyed.
        super.onDestroy();
        try {
            if (context == null) context = getActivity();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncation. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public final int dpToPxRounded(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Copies the service's exposure compensation range and index into the slider and installs one
     * change listener. It does nothing unless the service is bound and has published an
     * ExposureState.
     */
    public final void updateExposureControls() {
        try {
            if (serviceBound.get() && cameraService != null) {
                ExposureState exposure = cameraService.exposureStateHolder.getValue();
                if (exposure != null) {
                    // The compensation index and range are whole steps read as floats. For
                    // example, a range of -12..12 with index 3 puts the slider at 3.
                    float current = exposure.getExposureCompensationIndex();
                    float min = ((Integer) exposure.getExposureCompensationRange().getLower()).intValue();
                    float max = ((Integer) exposure.getExposureCompensationRange().getUpper()).intValue();
                    // Set up discrete-step range for exposure compensation
                    exposureSlider.setValueFrom(min);
                    exposureSlider.setValueTo(max);
                    // Set current value
                    if (current >= min && current <= max) {
                        exposureSlider.setValue(current);
                    } else {
                        // An index outside the reported range puts the slider at 0 instead.
                        exposureSlider.setValue(0);
                    }
                    // Listen for changes
                    exposureSlider.clearOnChangeListeners();
                    exposureSlider.addOnChangeListener(new ExposureChangeListener(this));
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * 1. Request code for issuing request
     * 2. camera permission token to start preview
     */
    @AfterPermissionGranted(2994)
    private void CameraFragmentBigButtonStartWithPermission() {
        // Starts recording, request code 2994. With permissions granted, it turns off baby
        // monitoring and filter camera mode, sends startRecordCameraX to the service instance and
        // then binds. Without them, it requests the recording permission set.
        String[] perms = PermissionSets.getRecordingPermissions(context);
        boolean preCheckGranted = PermissionHelper2.hasPermissions(context, perms);
        if (preCheckGranted)
            try {
                recordButton.setPressed(true);
                recordButton.setEnabled(false);
                recordButton.setText("...");
                // Recording, baby monitoring and filter camera are treated as exclusive. Each
                // conflicting preference is cleared with commit and announced by a toast before
                // the record intent is sent.
                boolean webrtc = prefs.getBoolean("chkWebRTCEnabled", false);
                if (webrtc) {
                    prefs.edit().putBoolean("chkWebRTCEnabled", false).commit();
                    showToast("Switching from baby monitoring to recording");
                }
                boolean camerafilter = prefs.getBoolean("chkFilterCamera", false);
                if (camerafilter) {
                    prefs.edit().putBoolean("chkFilterCamera", false).commit();
                    showToast("Switching from filter camera");
                }
                Intent i = new Intent(BVRApplication.appContext, CameraXService.class);
                i.setAction("com.selvitro.BVRUltimate.action.startRecordCameraX");
                // The intent goes straight to the static instance, and ensureServiceBound runs
                // afterwards. So the service must already exist at this point, or the catch
                // restores the record button.
                CameraXService.instance.handleIntent(i);
                ensureServiceBound();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                try {
                    if (context == null) context = getActivity();
                    recordButton.setText(context.getResources().getString(R.string.str_start_recording));
                    recordButton.setPressed(false);
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
        else {
            String permissionNeeded = "Camera, audio & notifications permissions are needed for Android 13 or higher";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissionNeeded = "Camera& audio permissions are needed for recording";
            }
            PermissionHelper helper = new FragmentPermissionHelper(this);
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            PermissionHelper2.requestPermissions(new PermissionRequest(helper, perms, 2994, permissionNeeded, ok, cancel, R.style.PermissionDialogTheme));
        }
    }

    /**
     * 1. Request code for issuing request
     * 2. camera permission token to start preview
     */
    @AfterPermissionGranted(2997)
    private void CameraFragmentBigButtonSnapDetectionWithPermission() {
        // Request code 2997. It checks the recording permission set and on success calls
        // startSnapshot, the same as the code 2998 method below, which flipSnapshot uses.
        String[] perms = PermissionSets.getRecordingPermissions(context);
        boolean preCheckGranted = PermissionHelper2.hasPermissions(context, perms);
        if (preCheckGranted)
            startSnapshot();
        else {
            String permissionNeeded = "Camera, audio & notifications permissions are needed for Android 13 or higher";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissionNeeded = "Camera& audio permissions are needed for recording";
            }
            PermissionHelper helper = new FragmentPermissionHelper(this);
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            PermissionHelper2.requestPermissions(new PermissionRequest(helper, perms, 2997, permissionNeeded, ok, cancel, R.style.PermissionDialogTheme));
        }
    }

    /**
     * 1. Request code for issuing request
     * 2. camera permission token to start preview
     */
    @AfterPermissionGranted(2998)
    private void CameraFragmentBigButtonStartSnapWithPermission() {
        // Request code 2998, reached from flipSnapshot. It needs the recording permission set, not
        // the snapshot set, before calling startSnapshot.
        String[] perms = PermissionSets.getRecordingPermissions(context);
        if (PermissionHelper2.hasPermissions(context, perms))
            startSnapshot();
        else {
            String permissionNeeded = "Camera, audio & notifications permissions are needed for Android 13 or higher";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissionNeeded = "Camera& audio permissions are needed for recording";
            }
            PermissionHelper helper = new FragmentPermissionHelper(this);
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            PermissionHelper2.requestPermissions(new PermissionRequest(helper, perms, 2998, permissionNeeded, ok, cancel, R.style.PermissionDialogTheme));
        }
    }

    /**
     * Returns -1 when there is no preview. Otherwise it returns the view's identity hash, so two
     * PreviewView objects can be told apart even if equals is overridden.
     */
    public final int getPreviewIdentity() {
        return (previewView == null) ? -1 : System.identityHashCode(previewView);
    }

    /**
     * Shows the filter panel shell only while topScrollView is visible, and hides it otherwise.
     * Every build*Filters method calls this first.
     */
    public final void updateFilterPanelVisibility() {
        // onViewCreated normally sets primaryButtonRow; this lookup of R.id.primarybuttons is only
        // a fallback for when that field is still null.
        if (primaryButtonRow == null)
            primaryButtonRow = (LinearLayout) rootView.findViewById(R.id.primarybuttons);

        View shell = (LinearLayout) rootView.findViewById(R.id.filter_panel_shell);
        if (shell != null) {
            boolean visible = topScrollView != null
                    && topScrollView.getVisibility() == View.VISIBLE;
            shell.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds one filter group tile to the secondary row. The click listener receives the group id
     * and the tile itself, so it can change the tile's look when tapped.
     */
    public final void addSecondaryButton(int groupId, String shaderName) {
        TextView b = createFilterTile(shaderName);

        secondaryButtonRow.addView(b);

        b.setOnClickListener(new SecondaryButtonClickListener(groupId, this, b));
    }

    /**
     * Applies a filter group together with a frame. The frame comes from the service's active sub
     * shader when that is positive, else from selectedSubShader, else 32. For example, 0 and 0
     * give 32, and service 43 gives 43. The chosen id is stored back into selectedSubShader, and
     * only that field changes when there is no service.
     */
    public final void applyShader(int groupId) {
        try {
            int subId = selectedSubShader;
            CameraXService service = cameraService;
            if (service != null && service.activeSubShader > 0)
                subId = service.activeSubShader;

            if (subId <= 0)
                subId = 32;

            selectedSubShader = subId;

            if (service != null)
                service.applyShader(groupId, subId);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "applyShaderOnly failed", e);
        }
    }

    /**
     * Adds a frame tile. The shaderId stored as the tile's tag is what buildFrameButtons later
     * compares with the saved selection to highlight one tile.
     */
    public final void addFrameButton(int shaderId, String title) {
        if (filterLayout == null)
            filterLayout = (LinearLayout) rootView.findViewById(R.id.filter_layout);

        TextView b = createFilterTile(title);
        b.setTag(shaderId);

        filterLayout.addView(b);

        b.setOnClickListener(new FrameButtonClickListener(shaderId, this, b));
    }

    /**
     * Switches AI Frame in the service and then refreshes the buttons. With no service, it only
     * refreshes them, which shows AI Frame as off.
     */
    public final void applyAiFrame(boolean enabled) {
        try {
            if (cameraService == null) {
                Log.w("BVRUltimateTAG", "applyAiFrameEnabled: service null");
                syncAiFrameButtons();
                return;
            }

            // Recording is armed only when AI Frame is being turned on and the
            // ai_frame_record_enabled preference is set. Turning it off always passes false.
            boolean recordArm = enabled && aiFrameRecordEnabled;
            cameraService.setAiFrameEnabled(enabled, recordArm);
            if (enabled) {
                // Turning AI Frame on also switches the service's tracking to SMART_GROUP; turning
                // it off leaves the tracking mode unchanged.
                cameraService.setTrackingMode(TrackingMode.SMART_GROUP);
                Objects.toString(cameraService.aiMethod);
                showToast("AI Center Stage : ON");
            }
            else
                showToast("AI Center Stage : OFF");
            syncAiFrameButtons();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "applyAiFrameEnabled failed", e);
        }
    }

    /**
     * Shows the AI Frame tutorial dialog. Its Turn on button goes through AiFrameTurnOnListener,
     * and Cancel just dismisses. The dismissed preference is written as soon as the dialog is
     * shown, whichever button is pressed later.
     */
    public final void showAiFrameTutorial() {
        if (!isAdded()) {
            // If fragment not available for dialog, just enable AI Frame immediately.
            applyAiFrame(true);
            return;
        }

        final Context tContext = requireContext();
        final float scale = tContext.getResources().getDisplayMetrics().density;
        final int padding = (int) (16f * scale);
        final int imagePadding = (int) (4f * scale);
        // The scroll area is capped at the smaller of 68% of screen height and 700 dp. For
        // example, 2400 px at density 3 gives min(1632, 2100) = 1632 px.
        final int maxTutorialHeight = (int) Math.min(tContext.getResources().getDisplayMetrics().heightPixels * 0.68f, 700f * scale);

        LinearLayout content = new LinearLayout(tContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);

        TextView text = new TextView(tContext);
        text.setText("Tap to toggle AI Frame. Long-press for modes and settings.");
        text.setTextColor(0xFF222222);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setPadding(0, 0, 0, padding / 2);
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(tContext);
        scroll.setFillViewport(true);
        scroll.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxTutorialHeight));

        FrameLayout imageFrame = new FrameLayout(tContext);
        imageFrame.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        ImageView imageView = new ImageView(tContext);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.bvr_animmation_aiauto);
        imageView.setContentDescription("AI Frame tutorial image");
        imageFrame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scroll.addView(imageFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(scroll);

        AlertDialogBuilder builder = new AlertDialogBuilder(tContext, R.style.BVRAlertDialogTheme).setTitle("AI Frame Tutorial").setView(content);
        builder.setNegativeButton("Cancel", new DismissClickListener3());
        builder.setPositiveButton("Turn on", new AiFrameTurnOnListener(this));

        // The title and buttons are styled only after show(), because findViewById and getButton
        // look them up in the shown dialog. The null checks cover a dialog that lacks them.
        AlertDialog3 dialog = builder.create();
        dialog.show();

        // Centered, non-all-caps title and buttons.
        TextView title = (TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (title != null) {
            title.setAllCaps(false);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (negative != null) negative.setAllCaps(false);
        if (positive != null) positive.setAllCaps(false);

        if (negative != null && positive != null) {
            ViewGroup.LayoutParams negParams = negative.getLayoutParams();
            ViewGroup.LayoutParams posParams = positive.getLayoutParams();
            if (negParams instanceof LinearLayout.LayoutParams && posParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams neg = (LinearLayout.LayoutParams) negParams;
                LinearLayout.LayoutParams pos = (LinearLayout.LayoutParams) posParams;
                // With width 0 and weight 1 each, the two buttons share the row equally, separated
                // by an 8 dp gap on each side of the seam.
                neg.width = 0;
                pos.width = 0;
                neg.weight = 1f;
                pos.weight = 1f;
                int buttonGap = (int) (scale * 8f);
                neg.setMarginEnd(buttonGap);
                pos.setMarginStart(buttonGap);
                negative.setLayoutParams(neg);
                positive.setLayoutParams(pos);
            }
        }

        prefs.edit().putBoolean("pref_ai_frame_tutorial_dismissed", true).apply();
    }

    /**
     * Adds speedDPS to the stored CameraXRotate preference; it returns early without a bound
     * service, and the sum is not wrapped. For example, 350 plus 20 is stored as 370.
     */
    public final void rotateCamera(int speedDPS) {
        try {
            if (cameraService == null) {
                return;
            }
            int rotate = prefs.getInt("CameraXRotate", 0);
            rotate += speedDPS;
            prefs.edit().putInt("CameraXRotate", rotate).commit();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Resets stored exposure and rotation to 0. If the service is bound, it also sets the live
     * exposure compensation index to 0 through the service's CameraControl, so the preview changes
     * without a restart.
     */
    public final void resetCameraSettings() {
        try {
            prefs.edit().putInt("CameraXExposure", 0).apply();
            prefs.edit().putInt("CameraXRotate", 0).commit();
            if (serviceBound.get())
                if (cameraService != null) {
                    // If the control holder yields null, calling setExposureCompensationIndex
                    // throws and the catch below logs it. The preferences have already been reset
                    // by then.
                    CameraControl cc = (CameraControl) cameraService.cameraControlHolder.get();
                    cc.setExposureCompensationIndex(0);
                }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Toggles snapshot mode from the state code. Codes 0, 30 and 10 start a snapshot through the
     * code 2998 method. Codes 20, 40, 50 and 25 set 27, start preview and restart the service. Any
     * other code is logged and ignored.
     */
    public final void flipSnapshot() {
        ServiceState state = motionState;
        short current = state.state;
        if (current != 0 && current != 30 && current != 10) {
            if (current != 20 && current != 40 && current != 50 && current != 25) {
                Log.e("BVRUltimateTAG", "FlipSnapshotService:WRONG state:state:" + (int) motionState.state);
                return;
            }
            // 27 marks the change to preview before the restart is requested. onStop treats 27
            // like a recording state if the fragment stops in between.
            state.state = 27;
            PreviewServiceFragmentBigButtonStartWithPermission();
            // requireActivity is cast to GalleryActivity, so this fragment must be hosted by that
            // activity, or the cast throws.
            GalleryActivity g = ((GalleryActivity) requireActivity());
            g.restartService();
            return;
        }
        CameraFragmentBigButtonStartSnapWithPermission();
    }

    /**
     * Same transitions as flipSnapshot, except that state 40 is logged as wrong here. The start
     * branch uses the record permission method with code 2994.
     */
    public final void flipRecording() {
        ServiceState state = motionState;
        short current = state.state;
        if (current != 0 && current != 30 && current != 10) {
            if (current != 20 && current != 50 && current != 25) {
                Log.e("BVRUltimateTAG", "FlipRecording:WRONG state:state:" + (int) motionState.state);
                return;
            }
            state.state = 27;
            PreviewServiceFragmentBigButtonStartWithPermission();
            GalleryActivity g = ((GalleryActivity) requireActivity());
            g.restartService();
            return;
        }
        CameraFragmentBigButtonStartWithPermission();
    }

    /**
     * Same transitions as flipRecording. The start branch goes to motion detection with request
     * code 2996.
     */
    public final void flipMotionDetection() {
        ServiceState state = motionState;
        short current = state.state;
        if (current != 0 && current != 30 && current != 10) {
            if (current != 20 && current != 50 && current != 25) {
                Log.e("BVRUltimateTAG", "FlipMotionDetection:WRONG state:state:" + (int) motionState.state);
                return;
            }
            state.state = 27;
            PreviewServiceFragmentBigButtonStartWithPermission();
            GalleryActivity g = ((GalleryActivity) requireActivity());
            g.restartService();
            return;
        }
        CameraFragmentBigButtonStartDetectionWithPermission();
    }

    /**
     * Rebuilds the frame tiles from scratch and then highlights the saved frame. removeAllViews
     * comes first, so repeated calls do not duplicate tiles.
     */
    public final void buildFrameButtons() {
        // Ensure filterLayout is valid
        if (filterLayout == null) {
            filterLayout = (LinearLayout) rootView.findViewById(R.id.filter_layout);
        }
        filterLayout.removeAllViews();
        addFrameButton(0, "Circle");
        addFrameButton(32, "Solar ring");
        addFrameButton(43, "Yellow\nFrame");
        addFrameButton(44, "Wooden\nFrame");
        addFrameButton(9, "Frame\nTime");
        addFrameButton(15, "Big Frame\nTime");
        addFrameButton(34, "Portal");
        addFrameButton(33, "Matrix ring");
        addFrameButton(35, "Gems");

        // In portrait, ids 13 and 37 come early and 38 and 12 come late; landscape swaps the
        // groups. Id 13 is labelled Bottom in portrait and Top in landscape, and 37 the other way
        // round.
        int o = getResources().getConfiguration().orientation;
        if (o == Configuration.ORIENTATION_PORTRAIT) {
            addFrameButton(13, "Bottom");
            addFrameButton(37, "Top");
        } else {
            addFrameButton(12, "Left");
            addFrameButton(38, "Right");
        }
        addFrameButton(1, "Rectangle");
        addFrameButton(23, "Selfie");
        addFrameButton(4, "Circle\nRadial");
        if (o == Configuration.ORIENTATION_PORTRAIT) {
            addFrameButton(38, "Right");
            addFrameButton(12, "Left");
        } else {
            addFrameButton(13, "Top");
            addFrameButton(37, "Bottom");
        }

        // Re-highlight the saved sub shader selection.
        try {
            // The saved frame id, default 32, becomes selectedSubShader here as well. That is the
            // value applyShader falls back to when the service reports no active sub shader.
            int frameId = selectedSubShader = prefs.getInt("selectedFilterCameraXSubShader", 32);

            ViewGroup group = filterLayout;
            // Ids are distinct within either orientation, so at most one tagged tile matches and
            // gets the selected background. selectedFilterView points to it, and keeps its earlier
            // value if nothing matches.
            if (group != null && group.getChildCount() != 0) {
                for (int i = 0; i < filterLayout.getChildCount(); i++) {
                    View c = filterLayout.getChildAt(i);
                    if (c instanceof TextView) {
                        TextView tv = (TextView) c;
                        Object tag = tv.getTag();
                        if (tag instanceof Integer) {
                            boolean selected = ((Integer) tag).intValue() == frameId;
                            tv.setSelected(selected);
                            tv.setBackground(createTileBackground(selected));
                            if (selected)
                                selectedFilterView = tv;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "restoreSelectedDualSubShaderFromPrefs failed", e);
        }
    }

    /**
     * Appends Sunset group tiles to primaryButtonRow. Like the other build*Filters methods, it
     * does not remove tiles already in the row.
     */
    public final void buildSunsetFilters() {
        updateFilterPanelVisibility();

        addFilterButton(55, "Sunset");
        addFilterButton(112, "Sunset\nRED");
        addFilterButton(77, "Sunset\nVivid");
        addFilterButton(82, "Extreme");
        addFilterButton(54, "Adjust");
        addFilterButton(10, "Sharp");
        addFilterButton(11, "Unsharp");
        addFilterButton(18, "Color\nBoost");
    }

    /**
     * Film tab: five tiles use named ids, and Film Matte and Vintage pass 58 and 62 directly.
     */
    public final void buildFilmFilters() {
        updateFilterPanelVisibility();
        addFilterButton(ANALOG_FADE, "Analog\nFade");
        addFilterButton(RICH_GOLD, "Rich\nGold");
        addFilterButton(SOFT_EMBER, "Soft\nEmber");
        addFilterButton(FADED_BLUE, "Faded\nBlue");
        addFilterButton(DEEPSAGE, "Deep\nSage");
        addFilterButton(58, "Film\nMatte");
        addFilterButton(62, "Vintage");
    }

    /**
     * Mood tab. Deep Sage's id 20005 equals the Mood group id added in onViewCreated.
     */
    public final void buildMoodFilters() {
        updateFilterPanelVisibility();
        addFilterButton(DEEPSAGE, "Deep\nSage");
        addFilterButton(MOODY_DARK, "Moody\nDark");
        addFilterButton(VIBRANT_CLASSIC, "Vibrant\nClassic");
        addFilterButton(GLAMOUR_GLOW, "Glamour\nGlow");
        addFilterButton(RETRO_LEAK, "Retro\nLeak");
        addFilterButton(EVERGREEN, "Evergreen");
        addFilterButton(WINTERBLUE, "Winter\nBlue");
    }

    /**
     * Color tab. The first tile uses id 19022, which no named constant covers.
     */
    public final void buildColorFilters() {
        updateFilterPanelVisibility();

        addFilterButton(19022, "Anime\nLive");
        addFilterButton(COMMON, "Social\nWarm");
        addFilterButton(EVERGREEN, "Evergreen");
        addFilterButton(FILMGREY, "Film\nMatte");
        addFilterButton(59, "Teal\nOrange");
        addFilterButton(WINTERBLUE, "Winter\nBlue");
        addFilterButton(GOLDENHOUR, "Golden\nHour");
        addFilterButton(VINTAGE, "Kodak\nVintage");
        addFilterButton(CLARENDON, "Clarendon\nPop");
    }

    /**
     * FX tab: an FX strength tile that opens FaceFxClickListener, then nine preset tiles. The
     * strength tile is added with createFilterTile's fixed 78 dp width, not addFilterButton's
     * measured width.
     */
    public final void buildFxTab() {
        updateFilterPanelVisibility();

        // FX strength tile
        View pStrength = createFilterTile("FX strength");
        primaryButtonRow.addView(pStrength);
        pStrength.setOnClickListener(new FaceFxClickListener(this));

        // FX preset buttons
        String[] faceNames = {
                "Anime Face","Cyber Face","Cyborg","Magic Eyes",
                "Comic Face","Digital Matrix","Beauty Studio",
                "Face Mosaic","Funny Face"
        };
        // Preset i gets id 19101 + i, so ids run from 19101 to 19109. The first matches the Face
        // FX group id, and the count 9 matches the length of faceNames.
        for (int i = 0; i < 9; i++) {
            addFilterButton(i + 19101, faceNames[i]);
        }
    }

    public final void buildBlurFilters() {
        updateFilterPanelVisibility();
        addFilterButton(83, "Blur");
        addFilterButton(84, "Bigger");
        addFilterButton(85, "3D");
        addFilterButton(86, "HDR");
        addFilterButton(87, "Glow");
        addFilterButton(88, "Cinema");
        addFilterButton(89, "Spotlight");
        addFilterButton(90, "Hero");
        addFilterButton(91, "Focus");
        addFilterButton(92, "Motion");
        addFilterButton(93, "Pop 3D");
    }

    public final void buildPortraitFilters() {
        updateFilterPanelVisibility();
        addFilterButton(73, "Portrait\nPro");
        addFilterButton(97, "Pixar");
        addFilterButton(98, "Diorama");
        addFilterButton(72, "Portrait");
        addFilterButton(94, "3D");
        addFilterButton(95, "3D Cartoon");
        addFilterButton(96, "Hero");
        addFilterButton(111, "Shine");
        addFilterButton(108, "Toskana");
        addFilterButton(66, "Matrix");
        addFilterButton(102, "Sin City");
        addFilterButton(103, "Spiderman Verse");
        addFilterButton(110, "Spiderman Noir");
        addFilterButton(101, "Bigger");
        addFilterButton(104, "Blade runner");
        addFilterButton(106, "Time Freeze");
        addFilterButton(107, "Fake Depth");
        addFilterButton(100, "Under Water");
        addFilterButton(99, "Oil Painting");
        addFilterButton(74, "Glow");
        addFilterButton(81, "iPhone");
        addFilterButton(75, "Portrait\nPro Xtra");
        addFilterButton(76, "Portrait\nCartoon");
        addFilterButton(64, "Black");
        addFilterButton(68, "Cyber City");
        addFilterButton(69, "Godzilla");
        addFilterButton(70, "Super Hero");
        addFilterButton(71, "Hologram");
        addFilterButton(67, "Portal");
        addFilterButton(65, "Space");
    }

    /**
     * Adds a filter tile sized to its widest line of text. If sizing throws, the tile is still
     * added with createFilterTile's default 78 × 50 dp size, and it gets the same click listener.
     */
    public final void addFilterButton(int filterId, String filterName) {
        TextView b = createFilterTile(filterName);
        try {
            String label = filterName != null ? filterName : "";

            boolean wrapLabel = label.contains("\n");
            int padding = dpToPxRounded(10);
            int minWidth = dpToPxRounded(78);
            int maxWidth = dpToPxRounded(130);

            // A limit of -1 keeps trailing empty strings, so "Sunset\n" counts as two lines. This
            // matches createFilterTile.
            String[] wrappedLines = label.split("\n", -1);
            float textWidth = 0.0F;

            for (String line : wrappedLines) {
                float measuredWidth = b.getPaint().measureText(line);
                if (measuredWidth > textWidth)
                    textWidth = measuredWidth;
            }

            // The width is the widest line plus 10 dp padding on each side plus 6 dp, at least 78
            // dp and at most 130 dp. For example, at density 2 a 120 px line gives 120 + 40 + 12 =
            // 172 px, which lies between 156 and 260.
            int finalWidth = Math.max(minWidth, (int) Math.ceil(textWidth) + (padding * 2) + dpToPxRounded(6));
            finalWidth = Math.min(finalWidth, maxWidth);

            // The cast relies on createFilterTile having set LinearLayout.LayoutParams. Padding of
            // 10 dp then replaces the tile's 6 dp.
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) b.getLayoutParams();

            params.width = finalWidth;
            params.height = dpToPxRounded(50);

            b.setLayoutParams(params);
            b.setMinWidth(finalWidth);
            b.setMaxWidth(finalWidth);
            b.setPadding(
                    padding,
                    dpToPxRounded(5),
                    padding,
                    dpToPxRounded(5)
            );

            // The line count is fixed to the number of lines in the label, so long text is not
            // re-wrapped into extra lines.
            if (wrapLabel) {
                b.setSingleLine(false);
                b.setLines(wrappedLines.length);
                b.setMinLines(wrappedLines.length);
                b.setMaxLines(wrappedLines.length);
            } else {
                b.setSingleLine(true);
                b.setLines(1);
                b.setMinLines(1);
                b.setMaxLines(1);
            }

            b.setGravity(Gravity.CENTER);
            b.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "addButton text sizing failed: " + filterName, e);
        }
        primaryButtonRow.addView(b);

        b.setOnClickListener(new FilterButtonClickListener(filterId, this, b));
    }

    /**
     * Sets the captions button's selected state, background and text from the addcaption
     * preference; a null prefs shows it as off. The tooltip is set only on API 26 and above, where
     * setTooltipText exists.
     */
    public final void updateCaptionButton() {
        if (captionsButton == null) return;
        boolean on = prefs != null && prefs.getBoolean("addcaption", false);
        captionsButton.setSelected(on);
        captionsButton.setBackground(buildGradientBackground(0xFF67D9ED, on));
        captionsButton.setIconResource(R.drawable.squircle50_captions);
        captionsButton.setIconTint(null);
        captionsButton.setAlpha(1f);
        captionsButton.setContentDescription(on ? "Turn off live captions" : "Turn on live captions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            captionsButton.setTooltipText(on
                    ? "Captions on — tap to turn off"
                    : "Captions off — tap to recognize speech");
        }
    }

    /**
     * Same rounding as dpToPxScaled; both use Math.round on dp times density.
     */
    public final int scaleDp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a checkable mode button used by the Car Mode rows. The checked-change listener is
     * added before setChecked, so a button created as selected notifies ButtonStyler once; the
     * tint set afterwards covers the initial look in both states.
     */
    public final MaterialButton createModeButton(Context context, String title, boolean selected) {
        MaterialButton button = new MaterialButton(context);
        button.setAllCaps(false);
        button.setText(title);
        button.setTextSize(12.5f);
        button.setCheckable(true);
        button.setMinHeight(dpToPxScaled(45));
        button.setMinimumHeight(dpToPxScaled(45));
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setCornerRadius(dpToPxScaled(9));
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setPadding(dpToPxScaled(3), 0, dpToPxScaled(3), 0);
        button.addOnCheckedChangeListener(new ButtonStyler(this));
        button.setChecked(selected);
        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(selected ? "#1667B2" : "#3A4149")));
        button.setTextColor(Color.WHITE);
        return button;
    }

    /**
     * Appends a horizontal row to parent with width -1 (MATCH_PARENT) and height -2
     * (WRAP_CONTENT), then returns the row so callers can fill it.
     */
    public static LinearLayout addRowLayout(Context context, LinearLayout parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(-1, -2));
        return row;
    }

    public final int dpToPxScaled(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Collapses the stored detection label flags into three targets. Slot 0 is index 0 (person),
     * slot 1 is any of 1..8 (bicycle to boat), and slot 2 is any of 11..20 (bird to giraffe),
     * using the order in showDetectionLabelsDialog. Indices 9 and 10 count toward none.
     */
    public final boolean[] getCompactAiTargets() {
        boolean[] w = {false, false, false};
        try {
            boolean[] t = AppUtils.toPrimitiveBooleans(AppUtils.loadSelectedLabels(prefs));
            w[0] = t.length > 0 && t[0];
            for (int i = 1; i <= 8 && i < t.length; i++)
                if (t[i]) { w[1] = true; break; }
            for (int i = 11; i <= 20 && i < t.length; i++)
                if (t[i]) { w[2] = true; break; }
            // If no target is set, person is used. For example, no flags give {true,false,false},
            // and only dog (index 13) gives {false,false,true}.
            if (!w[0] && !w[1] && !w[2])
                w[0] = true;
            return w;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "getCompactAiTrackTargets failed", e);
            w[0] = true;
            return w;
        }
    }

    /**
     * Builds one row of mutually exclusive mode buttons and returns them in label order. A
     * selectedIndex of -1 leaves all unchecked, which the time-lapse rate rows use.
     */
    public final MaterialButton[] createButtonRow(Context c, LinearLayout parent, String[] labels, int selectedIndex) {
        // Rows of five or more labels scroll horizontally with fixed 64 × 48 dp buttons. Shorter
        // rows share the width through weight 1.
        boolean scroll = labels.length >= 5;
        LinearLayout row;
        if (scroll) {
            HorizontalScrollView scrollView = new HorizontalScrollView(c);
            scrollView.setHorizontalScrollBarEnabled(false);
            parent.addView(scrollView, new LinearLayout.LayoutParams(-1, dpToPxScaled(50)));
            row = new LinearLayout(c);
            row.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(row);
        } else
            row = addRowLayout(c, parent);
        MaterialButton[] buttons = new MaterialButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            MaterialButton b = createModeButton(c, labels[i], i == selectedIndex);
            buttons[i] = b;
            row.addView(b, scroll
                    ? new LinearLayout.LayoutParams(dpToPxScaled(64), dpToPxScaled(48))
                    : new LinearLayout.LayoutParams(0, dpToPxScaled(48), 1f));
            // Each listener gets the whole array and its own index, so a tap can uncheck the
            // others.
            b.setOnClickListener(new ButtonRowClickListener(this, buttons, i));
        }
        return buttons;
    }

    public final MaterialButton createWeightedButton(Context c, LinearLayout parent, String label, boolean selected) {
        MaterialButton b = createModeButton(c, label, selected);
        parent.addView(b, new LinearLayout.LayoutParams(0, dpToPxScaled(47), 1f));
        return b;
    }

    public final Button createActionButton(Context c, String label) {
        Button b = new Button(c);
        b.setText(label);
        b.setAllCaps(false);
        b.setMinHeight(dpToPxScaled(52));
        return b;
    }

    public final TextView createSectionHeader(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        t.setTextSize(17f);
        t.setPadding(0, dpToPxScaled(14), 0, dpToPxScaled(7));
        return t;
    }

    public final TextView createHintText(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(13f);
        t.setPadding(0, dpToPxScaled(4), 0, dpToPxScaled(8));
        return t;
    }

    public static void selectOnly(MaterialButton[] buttons, int index) {
        for (int i = 0; i < buttons.length; i++) buttons[i].setChecked(i == index);
    }

    /**
     * Returns 0 when no button is checked, so an empty selection reads as the first option.
     */
    public static int findCheckedIndex(MaterialButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) if (buttons[i].isChecked()) return i;
        return 0;
    }

    /**
     * Builds the Car Mode dialog from the service's preferences. When Car Mode is already active
     * it shows quick settings with Apply and Turn off. It refuses to open while a normal recording
     * runs. Every choice is handed to CarModeDialogShowListener, which receives the dialog and all
     * the controls.
     */
    public final void showCarModeDialog() {
        boolean added = isAdded();
        int loopMinutes = 0;
        if (added && cameraService != null) {
            Context context = requireContext();
            CameraXService service = cameraService;
            SharedPreferences carPrefs = service.prefs;
            boolean showDate = true;
            String customLabel;
            int nightMode;
            boolean fillTorch;
            boolean stabilization;
            boolean dualSelected;
            boolean capturePersonVehicle;
            boolean smartDualAiEnabled;
            boolean driverAttentionEnabled;
            int timelapseFactor;
            boolean showSpeed;
            boolean showMap;
            boolean showTrip;
            boolean showRecording;
            boolean closeWarningEnabled;
            boolean lockCloseEnabled;
            boolean impactEnabled;
            boolean brakingEnabled;
            boolean roadJoltsEnabled;
            boolean nearMissEnabled;
            boolean leadDepartureEnabled;
            boolean signsEnabled;
            boolean trafficLightEnabled;
            boolean showAltitude;
            boolean widestBackCamera;
            boolean showCompass;
            boolean showTelemetry;
            boolean showTime;
            int autoDeleteDays;
            // Without the service's preferences, every option takes its built-in default: overlays
            // and smart sensors on, telemetry and beta features off, time-lapse factor 1.
            if (carPrefs == null) {
                customLabel = "";
                nightMode = 0;
                fillTorch = false;
                showTelemetry = false;
                showCompass = false;
                showAltitude = false;
                autoDeleteDays = 0;
                stabilization = false;
                dualSelected = false;
                capturePersonVehicle = false;
                smartDualAiEnabled = false;
                driverAttentionEnabled = false;
                timelapseFactor = 1;
                widestBackCamera = true;
                showTime = true;
                showSpeed = true;
                showMap = true;
                showTrip = true;
                showRecording = true;
                closeWarningEnabled = true;
                lockCloseEnabled = true;
                impactEnabled = true;
                brakingEnabled = true;
                roadJoltsEnabled = true;
                nearMissEnabled = true;
                leadDepartureEnabled = true;
                signsEnabled = true;
                trafficLightEnabled = true;
            } else {
                try {
                    // The factor is stored as a string. While Car Mode is active and no factor has
                    // been stored, the service's current factor is used. A parse error gives 1,
                    // which means Normal.
                    timelapseFactor = CameraXService.normalizeTimelapseFactor(Integer.parseInt(carPrefs.getString("car_mode_timelapse_factor", "1")));
                    if (service.carModeActive && !carPrefs.contains("car_mode_timelapse_factor")) {
                        timelapseFactor = CameraXService.normalizeTimelapseFactor(service.timeLapseFactor);
                    }
                } catch (RuntimeException e) {
                    timelapseFactor = 1;
                }
                stabilization = carPrefs.getBoolean("car_mode_handheld_stabilization", service.carModeActive ? service.handheldStabilization : false);
                widestBackCamera = carPrefs.getBoolean("car_mode_widest_back_camera", true);
                // Dual is preselected only when Car Mode is already active and cameraxDual is set,
                // so a fresh start offers single-camera choices.
                dualSelected = service.carModeActive && carPrefs.getBoolean("cameraxDual", false);
                // Clamped to 0..3 to match the four night buttons. For example, a stored 5 selects
                // Both.
                nightMode = Math.max(0, Math.min(3, carPrefs.getInt("car_mode_night_mode", 0)));
                fillTorch = carPrefs.getBoolean("car_mode_fill_torch", false);
                // The loop length is read only while Car Mode is active; otherwise it stays 0,
                // which selects Off.
                loopMinutes = service.carModeActive ? carPrefs.getInt("car_mode_loop_minutes", 0) : 0;
                autoDeleteDays = carPrefs.getInt("car_mode_auto_delete_days", 0);
                showMap = carPrefs.getBoolean("car_overlay_show_map", true);
                showSpeed = carPrefs.getBoolean("car_overlay_show_speed", true);
                showTime = carPrefs.getBoolean("car_overlay_show_time", true);
                showDate = carPrefs.getBoolean("car_overlay_show_date", true);
                showTelemetry = carPrefs.getBoolean("car_overlay_show_telemetry", false);
                showCompass = carPrefs.getBoolean("car_overlay_show_compass", false);
                showAltitude = carPrefs.getBoolean("car_overlay_show_altitude", false);
                showTrip = carPrefs.getBoolean("car_overlay_show_trip", true);
                showRecording = carPrefs.getBoolean("car_overlay_show_recording", true);
                closeWarningEnabled = carPrefs.getBoolean("dashcam_close_vehicle_warning", true);
                lockCloseEnabled = carPrefs.getBoolean("dashcam_lock_close_vehicle", true);
                capturePersonVehicle = carPrefs.getBoolean("dashcam_capture_person_vehicle", false);
                impactEnabled = carPrefs.getBoolean("car_smart_impact", true);
                brakingEnabled = carPrefs.getBoolean("car_smart_braking", true);
                roadJoltsEnabled = carPrefs.getBoolean("car_smart_road_jolts", true);
                nearMissEnabled = carPrefs.getBoolean("car_smart_near_miss", true);
                leadDepartureEnabled = carPrefs.getBoolean("car_smart_lead_departure", true);
                signsEnabled = carPrefs.getBoolean("car_smart_signs", true);
                trafficLightEnabled = carPrefs.getBoolean("car_smart_traffic_light", true);
                smartDualAiEnabled = carPrefs.getBoolean("car_smart_dual_ai", false);
                driverAttentionEnabled = carPrefs.getBoolean("car_smart_driver_attention", false);
                customLabel = carPrefs.getString("car_overlay_custom_label", "");
            }
            CameraXService current = cameraService;
            boolean active = current.carModeActive;
            boolean recording = current.isRecording();
            // An active Car Mode session may be recording, and then the dialog opens with most
            // controls locked. Any other running recording blocks the dialog with a toast.
            if (recording && !active) {
                Toast.makeText(context, "Stop recording before starting Car Mode", Toast.LENGTH_LONG).show();
                return;
            }

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dpToPxScaled(12), 0, dpToPxScaled(12), dpToPxScaled(12));

            if (recording) {
                Button clip = createActionButton(context, "\uD83D\uDD12 Protect current video");
                clip.setOnClickListener(new ProtectVideoClickListener(this, clip, context));
                root.addView(clip);
            }

            View history = createActionButton(context, "⚑ AI incident history");
            history.setOnClickListener(new IncidentHistoryClickListener(this, context));
            root.addView(history);

            root.addView(createSectionHeader(context, "Record"));

            // The record row selects Time-lapse when the factor is above 1, and Normal otherwise.
            MaterialButton[] record = createButtonRow(context, root, new String[]{
                    "● Normal", "▶ Time-lapse"}, timelapseFactor > 1 ? 1 : 0);

            LinearLayout rateRows = new LinearLayout(context);

            rateRows.setOrientation(LinearLayout.VERTICAL);

            root.addView(rateRows);

            // rateValues lines up with the five rate buttons. Row one maps to indices 0 to 2, and
            // row two to indices 3 and 4 through the i + 3 offset, so the 30× button stores 30.
            int[] rateValues = {2, 5, 10, 30, 60};

            MaterialButton[] rateRow1 = createButtonRow(context, rateRows,
                    new String[]{"2×", "5×", "10×"}, -1);

            MaterialButton[] rateRow2 = createButtonRow(context, rateRows,
                    new String[]{"30×", "60×"}, -1);

            // A one-element array lets the rate listeners change the choice and lets the show
            // listener read it back. A factor of 1 or less preselects 10×.
            int[] selectedRate = {timelapseFactor <= 1 ? 10 : timelapseFactor};

            ToggleButtonUpdater updateRates = new ToggleButtonUpdater(
                    selectedRate,
                    rateRow1,
                    rateValues,
                    rateRow2);

            // Runs once before any click, so the rate buttons reflect selectedRate when the dialog
            // opens.
            updateRates.run();

            for (int i = 0; i < 3; i++) {
                rateRow1[i].setOnClickListener(new RateRow1ClickListener(selectedRate, rateValues, i, updateRates));
            }

            for (int i = 0; i < 2; i++) {
                rateRow2[i].setOnClickListener(new RateRow1ClickListener(selectedRate, rateValues, i + 3, updateRates));
            }

            SelectionCallback normalSelected = new SelectionCallback(
                    rateRows,
                    record);

            for (MaterialButton v : record)
                v.setOnClickListener(new ToggleClickListener2(this, record, v, normalSelected));

            // Runs once before any click, so rateRows matches the Normal or Time-lapse choice when
            // the dialog opens.
            normalSelected.run();

            root.addView(createSectionHeader(context, "Camera"));

            // The camera row selects index 2 for Dual, 0 for the widest back lens, and 1 for the
            // main lens.
            MaterialButton[] camera = createButtonRow(context, root,
                    new String[]{"Wide (auto)", "Main lens", "Dual"},
                    dualSelected ? 2 : widestBackCamera ? 0 : 1);

            // Dual starts disabled. dualState runs right after, and the availability callback
            // registered on the service receives the same array.
            camera[2].setEnabled(false);

            root.addView(createSectionHeader(context, "Night vision"));

            MaterialButton[] night = createButtonRow(context, root, new String[]{"Off", "Gamma", "Low light", "Both"},
                    nightMode);

            LinearLayout nightAssist = addRowLayout(context, root);
            MaterialButton torch = createWeightedButton(context, nightAssist, "Flashlight / fill light", fillTorch);
            MaterialButton torchInfo = createWeightedButton(context, nightAssist, "What works?", false);
            torchInfo.setCheckable(false);
            torchInfo.setOnClickListener(new RecordingNightInfoListener(context));
            torch.setOnClickListener(new FlashlightToggleListener(this, torch, night, context));

            for (MaterialButton n : night)
                n.setOnClickListener(new NightModeClickListener(this, night, n, torch));

            // Combines the camera, night and torch buttons with the recording flag. It runs once
            // now and again from each camera button tap.
            ButtonStateUpdater dualState = new ButtonStateUpdater(this, camera, night, torch, recording);

            for (int i = 0; i < camera.length; i++) {
                camera[i].setOnClickListener(new CameraSelectionClickListener(this, camera, i, dualState));
            }

            dualState.run();
            cameraService.setDualAvailabilityListener(new DualAvailabilityCallback(this, camera, recording, dualState));

            root.addView(createHintText(context, "Dual uses front + rear picture-"
                    + "in-picture. Map is on by default and can be dragged on the video preview; the other overlays start off. "
                    + "Road-object AI is unavailable in Dual. "
                    + "Dual prefers 720p/30 FPS. Night filters are single-camera only."));

            TextView overlaysHeader = createSectionHeader(context, "Show on video");
            root.addView(overlaysHeader);

            MaterialButton none = createWeightedButton(context, addRowLayout(context, root), "None", false);

            LinearLayout gpsRow = addRowLayout(context, root);
            MaterialButton map = createWeightedButton(context, gpsRow, "Map", showMap);
            MaterialButton speed = createWeightedButton(context, gpsRow, "Speed", showSpeed);

            LinearLayout timeRow = addRowLayout(context, root);
            MaterialButton date = createWeightedButton(context, timeRow, "Date", showDate);
            MaterialButton time = createWeightedButton(context, timeRow, "Time", showTime);

            root.addView(createSectionHeader(context, "Repeat recording"));
            int[] loopValues = {0, 1, 3, 5, 10};

            // The last matching value wins, and a value not in the list selects index 0. For
            // example, a stored 3 selects 3m, and a stored 2 selects Off.
            int selectedLoop = 0;
            for (int i = 0; i < loopValues.length; i++)
                if (loopMinutes == loopValues[i]) {
                    selectedLoop = i;
                }

            MaterialButton[] loop = createButtonRow(context, root, new String[]{"Off", "1m", "3m", "5m", "10m"}, selectedLoop);

            root.addView(createSectionHeader(context, "Auto-delete old recordings"));
            int[] deleteValues = {0, 1, 3, 7, 30};
            int selectedDelete = 0;
            // Same lookup for auto-delete. For example, a stored 14 days is not in the list and
            // shows Keep.
            for (int i = 0; i < deleteValues.length; i++)
                if (autoDeleteDays == deleteValues[i]) {
                    selectedDelete = i;
                }
            MaterialButton[] delete = createButtonRow(context, root, new String[]{"Keep", "1d", "3d", "7d", "30d"}, selectedDelete);
            root.addView(createHintText(context, "Only old Car Mode clips. Protected clips are kept."));

            // Overlay presets are plain action buttons, not toggles.
            final MaterialButton[] presets = new MaterialButton[3];
            LinearLayout presetRow = addRowLayout(context, root);
            MaterialButton presetRoad = createWeightedButton(context, presetRow, "Road", false);
            presets[0] = presetRoad;
            MaterialButton presetJourney = createWeightedButton(context, presetRow, "Journey", false);
            presets[1] = presetJourney;
            MaterialButton presetMinimal = createWeightedButton(context, presetRow, "Minimal", false);
            presets[2] = presetMinimal;

            // Not checkable, so tapping a preset only sets the four overlay toggles through its
            // listener and leaves the preset itself unchecked.
            for (MaterialButton preset : presets) preset.setCheckable(false);

            presetRoad.setOnClickListener(new ToggleButtonGroupListener(map, speed, date, time));
            presetJourney.setOnClickListener(new JourneyPresetListener(map, speed, date, time));
            presetMinimal.setOnClickListener(new MinimalPresetListener(map, speed, date, time));

            Button advanced = createActionButton(context, "Advanced  ▾");
            root.addView(advanced);
            LinearLayout advancedPanel = new LinearLayout(context);

            advancedPanel.setOrientation(LinearLayout.VERTICAL);

            // The advanced section starts collapsed. AdvancedToggleListener gets both the panel
            // and its button, so it can change visibility and the button text.
            advancedPanel.setVisibility(View.GONE);

            root.addView(advancedPanel);
            advanced.setOnClickListener(new AdvancedToggleListener(advancedPanel, advanced));

            advancedPanel.addView(createSectionHeader(context, "Telemetry"));
            LinearLayout telemetryRow1 = addRowLayout(context, advancedPanel);
            MaterialButton gpsTelemetry = createWeightedButton(context, telemetryRow1, "GPS", showTelemetry);
            MaterialButton compass = createWeightedButton(context, telemetryRow1, "Compass", showCompass);
            LinearLayout telemetryRow2 = addRowLayout(context, advancedPanel);
            MaterialButton altitude = createWeightedButton(context, telemetryRow2, "Altitude", showAltitude);
            MaterialButton trip = createWeightedButton(context, telemetryRow2, "Trip", showTrip);
            LinearLayout telemetryRow3 = addRowLayout(context, advancedPanel);
            MaterialButton timerTelemetry = createWeightedButton(context, telemetryRow3, "Timer", showRecording);
            MaterialButton tlStabilize = createWeightedButton(context, telemetryRow3, "Stabilize TL", stabilization);

            advancedPanel.addView(createSectionHeader(context, "Incident detection"));
            LinearLayout closeWarningRow = addRowLayout(context, advancedPanel);
            MaterialButton closeWarning = createWeightedButton(context, closeWarningRow, "Warn", closeWarningEnabled);
            MaterialButton lockCloseEvents = createWeightedButton(context, closeWarningRow, "Lock clips", lockCloseEnabled);
            MaterialButton autoSnapshots = createWeightedButton(context, addRowLayout(context, advancedPanel), "Snapshots",
                    capturePersonVehicle);

            advancedPanel.addView(createSectionHeader(context, "Smart incident sensors"));
            LinearLayout eventRow1 = addRowLayout(context, advancedPanel);
            MaterialButton impact = createWeightedButton(context, eventRow1, "Impact", impactEnabled);
            MaterialButton hardBrake = createWeightedButton(context, eventRow1, "Hard brake", brakingEnabled);
            MaterialButton turnAcceleration = createWeightedButton(context, addRowLayout(context, advancedPanel), "Road jolts",
                    roadJoltsEnabled);
            advancedPanel.addView(createHintText(context, "Uses phone motion and GPS. Candidate events protect clips; accuracy varies with phone mounting."));

            advancedPanel.addView(createSectionHeader(context, "Smart road AI"));
            LinearLayout eventRow3 = addRowLayout(context, advancedPanel);
            MaterialButton nearMiss = createWeightedButton(context, eventRow3, "Near miss", nearMissEnabled);
            MaterialButton leadDeparture = createWeightedButton(context, eventRow3, "Car ahead moves", leadDepartureEnabled);
            LinearLayout eventRow4 = addRowLayout(context, advancedPanel);
            MaterialButton stopSign = createWeightedButton(context, eventRow4, "STOP signs", signsEnabled);
            MaterialButton trafficLight = createWeightedButton(context, eventRow4, "Green light", trafficLightEnabled);
            LinearLayout dualAiRow = addRowLayout(context, advancedPanel);
            MaterialButton smartDualAi = createWeightedButton(context, dualAiRow, "Dual AI (beta)", smartDualAiEnabled);
            MaterialButton driverAttention = createWeightedButton(context, dualAiRow, "Driver (beta)", driverAttentionEnabled);
            advancedPanel.addView(createHintText(context,
                    "Dual AI samples the existing composited video; no extra CameraX "
                            + "camera. Driver monitoring needs visible face in front PiP. Both are experimental."));

            // Gets every smart and incident toggle plus the Dual AI toggle and the camera row. It
            // runs whenever Dual AI or any camera button changes its checked state, and once here.
            SmartControlsUpdater updateSmartControls = new SmartControlsUpdater(camera,
                    smartDualAi, recording,
                    closeWarning, lockCloseEvents, autoSnapshots,
                    impact, hardBrake, turnAcceleration,
                    nearMiss, leadDeparture, stopSign, trafficLight, driverAttention);
            smartDualAi.addOnCheckedChangeListener(new DualAiCheckedListener(updateSmartControls));
            for (MaterialButton dualLineup : camera) {
                dualLineup.addOnCheckedChangeListener(new CameraCheckedListener(updateSmartControls));
            }
            updateSmartControls.run();

            advancedPanel.addView(createSectionHeader(context, "Video label"));
            EditText overlayLabel = new EditText(context);
            overlayLabel.setSingleLine(true);
            overlayLabel.setHint("Optional label · max 32 characters");
            overlayLabel.setText(customLabel);
            // The length filter caps the overlay label at 32 characters as the user types,
            // matching the hint.
            overlayLabel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
            advancedPanel.addView(overlayLabel);

            Button layout = createActionButton(context, "Overlay layout / fonts / colors");
            // Overlay styling can change only in an active Car Mode session that is not recording.
            layout.setEnabled(active && !recording);
            layout.setOnClickListener(new OverlayStyleClickListener(this));
            advancedPanel.addView(layout);

            final MaterialButton[] overlays = {map, speed, date, time, gpsTelemetry, compass, altitude, trip, timerTelemetry};
            final MaterialButton[] presetButtons = {presetRoad, presetJourney, presetMinimal};

            // The overlay toggles and the label are captured only if Dual is checked when the
            // dialog opens. The two single-element arrays let ButtonGroupUpdater keep and change
            // these values.
            boolean[] originalOverlays = new boolean[9];
            String[] originalLabel = {""};
            boolean[] dualChecked = {camera[2].isChecked()};
            if (dualChecked[0]) {
                for (int i = 0; i < 9; i++) originalOverlays[i] = overlays[i].isChecked();
                originalLabel[0] = overlayLabel.getText().toString();
            }
            CheckAllSelectedTask updateOverlayNone = new CheckAllSelectedTask(overlays, none, overlayLabel);
            none.setOnClickListener(new NoneButtonClickListener(overlays, overlayLabel, updateOverlayNone));
            for (int i = 0; i < 9; i++) overlays[i].addOnCheckedChangeListener(new ToggleClickListener4(updateOverlayNone));
            overlayLabel.addTextChangedListener(new LabelTextWatcher(updateOverlayNone));
            ButtonGroupUpdater updateOverlayState = new ButtonGroupUpdater(camera, dualChecked, overlays, originalOverlays,
                    originalLabel, overlayLabel, map, presetButtons, none, layout, active, recording,
                    overlaysHeader, updateOverlayNone);
            for (int i = 0; i < camera.length; i++) {
                // setOnClickListener replaces the listener set earlier in the camera loop, because
                // a view keeps one click listener. Checked listeners build up instead, so each
                // camera button ends up with both checked listeners.
                camera[i].setOnClickListener(new CameraButtonClickListener(this, camera, i, dualState, updateSmartControls, updateOverlayState));
                camera[i].addOnCheckedChangeListener(new OverlayStateCheckedListener(updateOverlayState));
            }
            updateOverlayState.run();

            // 0 is PackageManager.PERMISSION_GRANTED; without fine location, a hint about the map
            // and speed overlays is added.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0)
                root.addView(createHintText(context, "GPS map and speed need location permission."));
            // While recording, only the options that can change live stay enabled.
            if (recording) {
                for (MaterialButton b : record) b.setEnabled(false);
                for (MaterialButton b : rateRow1) b.setEnabled(false);
                for (MaterialButton b : rateRow2) b.setEnabled(false);
                for (MaterialButton b : camera) b.setEnabled(false);
                for (MaterialButton b : night) b.setEnabled(false);
                torch.setEnabled(false);
                for (MaterialButton b : loop) b.setEnabled(false);
                tlStabilize.setEnabled(false);
                closeWarning.setEnabled(false);
                lockCloseEvents.setEnabled(false);
                autoSnapshots.setEnabled(false);
                impact.setEnabled(false);
                hardBrake.setEnabled(false);
                turnAcceleration.setEnabled(false);
                nearMiss.setEnabled(false);
                leadDeparture.setEnabled(false);
                stopSign.setEnabled(false);
                trafficLight.setEnabled(false);
                smartDualAi.setEnabled(false);
                driverAttention.setEnabled(false);
            }

            ScrollView scrollView = new ScrollView(context);
            scrollView.setFillViewport(false);
            scrollView.addView(root);
            AlertDialogBuilder builder = new AlertDialogBuilder(context, 0)
                    .setTitle(active ? "Car Mode · Quick settings" : "Start Car Mode")
                    .setView(scrollView);
            // The three button listeners are null here. CarModeDialogShowListener receives the
            // dialog and every control and runs once the dialog is shown.
            builder.setNegativeButton("Cancel", null);
            builder.setPositiveButton(active ? "Apply" : "Use Car Mode", null);
            if (active)
                builder.setNeutralButton("Turn off", null);

            AlertDialog3 dialog = builder.create();
            dialog.setOnShowListener(new CarModeDialogShowListener(dialog, this, context, overlayLabel, torch, none,
                    map, speed, date, time, gpsTelemetry, compass, altitude, trip, timerTelemetry, tlStabilize,
                    closeWarning, lockCloseEvents, autoSnapshots, impact, hardBrake, turnAcceleration, nearMiss,
                    leadDeparture, stopSign, trafficLight, smartDualAi, driverAttention, active, selectedRate,
                    loopValues, deleteValues, record, camera, night, loop, delete));
            dialog.show();
            return;
        }
        // Reached when the fragment is not added or there is no service. getContext is checked
        // because a detached fragment has none.
        if (getContext() != null)
            Toast.makeText(getContext(), "Camera service is not ready", Toast.LENGTH_SHORT).show();
    }

    /**
     * Walks the asset tree for .ttf and .otf files and adds a display name and an id per font. It
     * recurses into entries without a dot up to depth 3. Entries are sorted case-insensitively, so
     * the order is the same on every run.
     */
    public static void collectAssetFonts(AssetManager assets, String dir, int depth, ArrayList<String> names, ArrayList<String> ids) {
        // The count check runs before each entry is added, so ids can reach 101. The caption
        // dialog passes in eight system fonts first, which leaves room for about 93 asset fonts.
        if (depth <= 3 && ids.size() <= 100) {
            String[] entries;
            try {
                entries = assets.list(dir);
                if (entries == null) {
                    return;
                }
            } catch (IOException e) {
                return;
            }
            Arrays.sort(entries, String.CASE_INSENSITIVE_ORDER);
            for (String entry : entries) {
                if (ids.size() > 100) {
                    return;
                }
                String path;
                if (dir.isEmpty()) {
                    path = entry;
                } else {
                    path = TripleConcat.concat(dir, "/", entry);
                }
                String lower = entry.toLowerCase(Locale.ROOT);
                // Names without a dot are treated as folders. Other files that are not fonts are
                // skipped.
                if (!lower.endsWith(".ttf") && !lower.endsWith(".otf")) {
                    // Recurse into folders only (names without a dot)
                    if (depth < 3 && entry.indexOf('.') < 0) {
                        collectAssetFonts(assets, path, depth + 1, names, ids);
                    }
                } else {
                    String id = StringConcat.join("asset:", path);
                    // An id that is already present is skipped, so the same path is not listed
                    // twice.
                    if (!ids.contains(id)) {
                        names.add(StringAppender.append("Asset: ",
                                entry.substring(0, entry.lastIndexOf('.')).replace('_', ' ').replace('-', ' '))
                                .append(dir.isEmpty() ? "" : TripleConcat.concat(" (", dir, ")")).toString());
                        ids.add(id);
                    }
                }
            }
        }
    }

    /**
     * Formats a dual-camera setting for display by key. For example, transparency 0 gives "0% -
     * invisible", 100 gives "100% - solid", and 40 gives "40% visible". Rounding 0 gives "0 -
     * square", border 0 gives "Off (0)", other values give "N/100", and unknown keys give the
     * plain number.
     */
    public static String formatDualValue(int value, String key) {
        if ("settings_transparent_dual".equals(key)) {
            if (value == 0) {
                return "0% - invisible";
            }
            if (value == 100) {
                return "100% - solid";
            }
            return value + "% visible";
        }
        if ("settings_round_dual".equals(key)) {
            if (value == 0) {
                return "0 - square";
            }
            return value + "/100";
        }
        if ("settings_border_dual".equals(key)) {
            if (value == 0) {
                return "Off (0)";
            }
            return value + "/100";
        }
        return String.valueOf(value);
    }

    /**
     * Switches to record mode. Motion and snapshot buttons are hidden with GONE, so they take no
     * space. Nothing changes while the fragment is detached and context is null.
     */
    public final void showRecordMode() {
        try {
            if (context != null) {
                captureState = 2;
                motionButton.setVisibility(View.GONE);
                snapshotButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Shows a short toast only while the activity exists and is not finishing. The toast is
     * cancelled after 1000 ms through ToastCanceller, on a Handler bound to the calling thread's
     * looper.
     */
    public final void showToast(String message) {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    Context context = this.context;
                    // Android 7.1 needs the crash-safe toast wrapper
                    if (sdk == 25) {
                        ToastCompat safeToast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
                        // ToastCompat's bad-token listener receives the message, so a failed
                        // window token is reported through ToastCallback instead of a crash.
                        safeToast.setBadTokenListener(new ToastCallback(message));
                        safeToast.show();
                        new Handler().postDelayed(new ToastCanceller(safeToast), 1000L);
                    } else {
                        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.show();
                        new Handler().postDelayed(new ToastCanceller(toast), 1000L);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraMotionFragment::"), "BVRUltimateTAG");
        }
    }

    /**
     * Adds a titled slider to layout. The starting value is clamped into from..to, so 1.5 on a
     * 0..1 slider starts at 1. ProgressTextUpdater gets the label, title and suffix to rewrite the
     * text as the slider moves.
     */
    public final Slider addLabeledSlider(LinearLayout layout, String title, float from, float to, float step, float value, String suffix) {
        Context context = requireContext();
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        label.setPadding(0, dpToPxRounded(12), 0, dpToPxRounded(2));
        label.setText(StringAppender.append(title, ": ").append(String.format(Locale.US, "%.2f", Float.valueOf(value))).append(suffix).toString());
        layout.addView(label);
        Slider slider = new Slider(context);
        slider.setValueFrom(from);
        slider.setValueTo(to);
        slider.setStepSize(step);
        slider.setValue(Math.max(from, Math.min(to, value)));
        slider.addOnChangeListener(new ProgressTextUpdater(this, label, title, suffix));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dpToPxRounded(2);
        params.bottomMargin = dpToPxRounded(4);
        layout.addView(slider, params);
        return slider;
    }

    /**
     * Adds a titled 0..100 seek bar bound to a preference key. The stored value is clamped to
     * 0..100 and formatted by formatDualValue with the same key. SeekBarPreferenceListener
     * receives the key and the value view, so it can store the value and relabel it.
     */
    public final SeekBar addSettingSeekBar(LinearLayout layout, String title, String description, String minLabel, String maxLabel, String key, int defaultValue) {
        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, dpToPx(12.0F), 0, dpToPx(13.0F));
        LinearLayout header = new LinearLayout(requireContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(16.0F);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(Color.WHITE);
        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView valueView = new TextView(requireContext());
        valueView.setTextSize(13.0F);
        valueView.setTypeface(null, Typeface.BOLD);
        valueView.setTextColor(-8135437);
        valueView.setGravity(Gravity.END);
        valueView.setPadding(dpToPx(10.0F), 0, 0, 0);
        header.addView(valueView);
        container.addView(header);
        TextView descriptionView = new TextView(requireContext());
        descriptionView.setText(description);
        descriptionView.setTextSize(13.0F);
        descriptionView.setTextColor(-2039584);
        descriptionView.setPadding(0, dpToPx(5.0F), 0, dpToPx(7.0F));
        container.addView(descriptionView);
        int value = Math.max(0, Math.min(100, prefs.getInt(key, defaultValue)));
        valueView.setText(formatDualValue(value, key));
        SeekBar bar = new SeekBar(requireContext());
        bar.setMax(100);
        bar.setProgress(value);
        bar.setContentDescription(new StringBuilder(title).append(". ").append(description).toString());
        bar.setOnSeekBarChangeListener(new SeekBarPreferenceListener(this, valueView, key));
        container.addView(bar);
        LinearLayout range = new LinearLayout(requireContext());
        range.setOrientation(LinearLayout.HORIZONTAL);
        TextView minView = new TextView(requireContext());
        minView.setText(minLabel);
        minView.setTextColor(-4473925);
        minView.setTextSize(12.0F);
        range.addView(minView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView maxView = new TextView(requireContext());
        maxView.setText(maxLabel);
        maxView.setGravity(Gravity.END);
        maxView.setTextColor(-4473925);
        maxView.setTextSize(12.0F);
        range.addView(maxView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        container.addView(range);
        layout.addView(container);
        return bar;
    }

    /**
     * Only preview permissions (code 2993) that were permanently denied lead to the dialog that
     * redirects to app settings. Denials for other codes are ignored.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List list) {
        if (requestCode == 2993 && PermissionHelper2.somePermissionPermanentlyDenied(this, list)) {
            Context context = getContext();
            String title = context.getString(R.string.permission_denied_title);
            String rationale = context.getString(R.string.PermInstruction);
            String ok = context.getString(android.R.string.ok);
            String cancel = context.getString(android.R.string.cancel);
            new SettingsRedirectDialog(this, title, rationale, ok, cancel).show();
        }
    }

    /**
     * Creates the base tile for filters, frames and groups. It is 78 × 50 dp with margins and an
     * unselected background, and sound and haptic feedback are off. It uses the attached context,
     * so it must run while the fragment is attached.
     */
    public final TextView createFilterTile(String text) {
        if (text == null) {
            text = "";
        }
        // A null label becomes empty. The -1 limit keeps trailing empty lines, so the line count
        // equals the number of newlines plus one.
        String[] lines = text.split("\n", -1);
        boolean multiLine = lines.length > 1;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(dpToPxRounded(2), 0.0F, dpToPxRounded(1), Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        view.setIncludeFontPadding(false);
        view.setLineSpacing(0.0F, 0.9F);
        if (multiLine) {
            view.setSingleLine(false);
            view.setLines(lines.length);
            view.setMinLines(lines.length);
            view.setMaxLines(lines.length);
        } else {
            view.setSingleLine(true);
            view.setLines(1);
            view.setMinLines(1);
            view.setMaxLines(1);
        }
        view.setPadding(dpToPxRounded(6), dpToPxRounded(5), dpToPxRounded(6), dpToPxRounded(5));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPxRounded(78), dpToPxRounded(50));
        params.setMargins(dpToPxRounded(4), dpToPxRounded(6), dpToPxRounded(4), dpToPxRounded(6));
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        view.setMinWidth(dpToPxRounded(78));
        view.setMaxWidth(dpToPxRounded(78));
        view.setBackground(createTileBackground(false));
        view.setClickable(true);
        view.setFocusable(true);
        view.setSoundEffectsEnabled(false);
        view.setHapticFeedbackEnabled(false);
        return view;
    }

    /**
     * After a code 2993 request finishes, the preview permissions are checked again, and preview
     * starts only if all are now granted.
     */
    @Override
    public final void onPermissionRequestCompleted(int requestCode) {
        if (requestCode == 2993) {
            String[] perms = PermissionSets.getPreviewPermissions(requireContext());
            if (PermissionHelper2.hasPermissions(requireContext(), perms)) {
                startPreviewService();
            }
        }
    }

    /**
     * Uses requireContext, so unlike dpToPxRounded and dpToPxScaled it throws when the fragment is
     * not attached.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * requireContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a rounded top-to-bottom gradient for the toolbar buttons. One of two fixed
     * three-color sets is picked by selection state.
     */
    public final GradientDrawable buildGradientBackground(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                selected ? new int[]{-263556982, -266324914, -16180430} : new int[]{-315799450, -317249215, -100068055});
        drawable.setCornerRadius(dpToPxRounded(16));
        // Unselected buttons get a 1 dp stroke in a fixed color. Selected ones get a 2 dp stroke
        // in the caller's accent color, which is how each button shows its own highlight.
        drawable.setStroke(dpToPxRounded(!selected ? 1 : 2), !selected ? -2140165669 : color);
        return drawable;
    }

    /**
     * Tile background with 14 dp corners and a 1 dp stroke. The stroke is white when selected and
     * a fixed color otherwise.
     */
    public final GradientDrawable createTileBackground(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selected ? -1724237254 : 1075123477);
        drawable.setCornerRadius(dpToPxRounded(14));
        drawable.setStroke(dpToPxRounded(1), selected ? Color.WHITE : 1157627903);
        return drawable;
    }

    /**
     * Posts the car mode button update 350 ms later on the button itself, so the task runs on the
     * main thread. It is skipped when there is no button.
     */
    public final void postCarModeButtonUpdate(int value) {
        MaterialButton button = carModeButton;
        if (button == null) {
            return;
        }
        button.postDelayed(new CarModeButtonUpdateTask(this, button, value), 350L);
    }

    /**
     * Does nothing when a bind is already in flight or done. If the service is running, it stores
     * a rebind intent and binds. Otherwise it goes through the preview permission path, which
     * starts the service before binding.
     */
    public final void ensureServiceBound() {
        if (!serviceBound.get()) {
            if (CameraXService.isRunning) {
                pendingIntent = new Intent(BVRApplication.appContext, CameraXService.class);
                pendingIntent.setAction("com.selvitro.BVRUltimate.action.startPreviewRebindCameraX");
                bindCameraService();
                return;
            }
            PreviewServiceFragmentBigButtonStartWithPermission();
        }
    }

    /**
     * Opens the caption appearance editor only when the fragment is added and resumed, prefs is
     * loaded, and no caption dialog is already showing. Values live in single-element arrays, so
     * the seek, check and spinner listeners can change them and CaptionSaveListener can read the
     * final values.
     */
    public final void showCaptionAppearanceDialog() {
        if (isAdded() && isResumed() && prefs != null) {
            Dialog dialog = captionDialog;
            if (dialog == null || !dialog.isShowing()) {
                Context context = requireContext();
                int[] textSize = {prefs.getInt("caption_text_size", 78)};
                int[] widthPercent = {Math.round(prefs.getFloat("caption_width_fraction", 0.96F) * 100.0F)};
                View root = rootView;
                // Landscape means the root view is wider than it is tall. An unmeasured root gives
                // portrait, and position, scale and rotation keys are chosen per orientation.
                boolean landscape = root != null && root.getWidth() > rootView.getHeight();
                float positionDefault;
                String positionKey;
                if (landscape) {
                    positionKey = "caption_pos_y_landscape";
                    positionDefault = 0.7F;
                } else {
                    positionKey = "caption_pos_y_portrait";
                    positionDefault = 0.68F;
                }
                int[] positionPercent = {Math.round(prefs.getFloat(positionKey, positionDefault) * 100.0F)};
                String scaleKey;
                String rotationKey;
                if (landscape) {
                    scaleKey = "caption_scale_landscape";
                    rotationKey = "caption_rotation_landscape";
                } else {
                    scaleKey = "caption_scale_portrait";
                    rotationKey = "caption_rotation_portrait";
                }
                int[] scalePercent = {Math.round(prefs.getFloat(scaleKey, 1.0F) * 100.0F)};
                int[] rotation = {Math.round(prefs.getFloat(rotationKey, 0.0F))};
                int[] textColor = {prefs.getInt("caption_text_color", -1)};
                boolean[] bold = {prefs.getBoolean("caption_bold", false)};
                boolean[] shadow = {prefs.getBoolean("caption_shadow", true)};
                // The eight system font names and eight ids are parallel lists. collectAssetFonts
                // extends both in step, so index i always pairs a name with its id.
                ArrayList<String> fontNames = new ArrayList<>(Arrays.asList(new String[]{"Roboto (clean)",
                        "Roboto Medium (recommended)", "Roboto Light", "Roboto Condensed", "Serif", "Monospace",
                        "Roboto Black", "Casual (handwritten)"}));
                ArrayList<String> fontIdList = new ArrayList<>(Arrays.asList(new String[]{"sans-serif", "sans-serif-medium",
                        "sans-serif-light", "sans-serif-condensed", "serif", "monospace", "sans-serif-black", "casual"}));
                collectAssetFonts(context.getAssets(), "", 0, fontNames, fontIdList);
                String[] names = fontNames.toArray(new String[0]);
                String[] fontIds = fontIdList.toArray(new String[0]);
                String currentFont = prefs.getString("caption_font_family", "sans-serif-medium");
                // Index 1 (sans-serif-medium) is used when the saved id is not found.
                int[] fontIndex = {1};
                for (int i = 0; i < fontIds.length; i++) {
                    if (fontIds[i].equals(currentFont)) {
                        fontIndex[0] = i;
                        break;
                    }
                }
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                int padding = scaleDp(18);
                layout.setPadding(padding, scaleDp(10), padding, scaleDp(8));
                TextView preview = new TextView(context);
                preview.setText("Example live subtitle");
                preview.setGravity(Gravity.CENTER);
                preview.setMinHeight(scaleDp(72));
                preview.setPadding(scaleDp(8), scaleDp(8), scaleDp(8), scaleDp(8));
                preview.setBackgroundColor(-14012360);
                layout.addView(preview, new LinearLayout.LayoutParams(-1, -2));
                CaptionStyleApplier updatePreview = new CaptionStyleApplier(this, preview, textColor, context, fontIds,
                        fontIndex, bold, textSize, shadow);
                TextView sizeLabel = new TextView(context);
                sizeLabel.setText("Text size: " + textSize[0]);
                sizeLabel.setPadding(0, scaleDp(14), 0, 0);
                layout.addView(sizeLabel);
                SeekBar sizeBar = new SeekBar(context);
                // The bar stores the size minus 32, clamped to 0..88. For example, the default 78
                // sets progress 46.
                sizeBar.setMax(88);
                sizeBar.setProgress(Math.max(0, Math.min(88, textSize[0] - 32)));
                sizeBar.setOnSeekBarChangeListener(new TextSizeSeekListener(textSize, sizeLabel, updatePreview));
                layout.addView(sizeBar);
                TextView widthLabel = new TextView(context);
                widthLabel.setPadding(0, scaleDp(8), 0, 0);
                widthLabel.setText("Subtitle width: " + widthPercent[0] + "%");
                layout.addView(widthLabel);
                SeekBar widthBar = new SeekBar(context);
                // The width bar stores the percent minus 65, clamped to 0..33. The default
                // fraction 0.96 becomes 96%, and progress 31.
                widthBar.setMax(33);
                widthBar.setProgress(Math.max(0, Math.min(33, widthPercent[0] - 65)));
                widthBar.setOnSeekBarChangeListener(new SubtitleWidthListener(widthLabel, widthPercent));
                layout.addView(widthBar);
                TextView positionLabel = new TextView(context);
                positionLabel.setPadding(0, scaleDp(8), 0, 0);
                positionLabel.setText("Vertical position: " + positionPercent[0] + "% from top");
                layout.addView(positionLabel);
                SeekBar positionBar = new SeekBar(context);
                // The position bar stores the percent minus 12, clamped to 0..76. For example, the
                // portrait default 0.68 becomes 68%, and progress 56.
                positionBar.setMax(76);
                positionBar.setProgress(Math.max(0, Math.min(76, positionPercent[0] - 12)));
                positionBar.setOnSeekBarChangeListener(new PositionSeekListener(positionLabel, positionPercent));
                layout.addView(positionBar);
                TextView scaleLabel = new TextView(context);
                scaleLabel.setPadding(0, scaleDp(8), 0, 0);
                scaleLabel.setText("Overlay size: " + scalePercent[0] + "%");
                layout.addView(scaleLabel);
                SeekBar scaleBar = new SeekBar(context);
                // The scale bar stores the percent minus 35, clamped to 0..115. A scale of 1.0
                // becomes 100%, and progress 65.
                scaleBar.setMax(115);
                scaleBar.setProgress(Math.max(0, Math.min(115, scalePercent[0] - 35)));
                scaleBar.setOnSeekBarChangeListener(new OverlaySizeListener(scaleLabel, scalePercent));
                layout.addView(scaleBar);
                TextView rotationLabel = new TextView(context);
                rotationLabel.setPadding(0, scaleDp(8), 0, 0);
                rotationLabel.setText("Caption rotation: " + rotation[0] + "\u00b0");
                layout.addView(rotationLabel);
                SeekBar rotationBar = new SeekBar(context);
                // The rotation bar stores the degrees plus 180, clamped to 0..360. No rotation
                // therefore sits at progress 180, the middle.
                rotationBar.setMax(360);
                rotationBar.setProgress(Math.max(0, Math.min(360, rotation[0] + 180)));
                rotationBar.setOnSeekBarChangeListener(new RotationSeekListener(rotation, rotationLabel, preview));
                // The preview text is rotated now, so it matches the saved rotation before the bar
                // is moved.
                preview.setRotation(rotation[0]);
                layout.addView(rotationBar);
                Button resetButton = new Button(context);
                resetButton.setAllCaps(false);
                resetButton.setText("Reset caption size and rotation");
                resetButton.setOnClickListener(new ResetCaptionClickListener(scaleBar, rotationBar));
                layout.addView(resetButton);
                TextView hint = new TextView(context);
                hint.setText("Drag the subtitle with one finger, or use two fingers to pinch-resize and rotate it. Position, size and rotation are saved separately for portrait and landscape.");
                hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                hint.setPadding(0, scaleDp(4), 0, scaleDp(10));
                layout.addView(hint);
                TextView fontLabel = new TextView(context);
                fontLabel.setText("Font");
                layout.addView(fontLabel);
                Spinner fontSpinner = new Spinner(context);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fontSpinner.setAdapter(adapter);
                fontSpinner.setSelection(fontIndex[0]);
                fontSpinner.setOnItemSelectedListener(new FontSelectedListener(fontIndex, updatePreview));
                layout.addView(fontSpinner);
                Button colorButton = new Button(context);
                colorButton.setAllCaps(false);
                ColorLabelUpdater updateColorButton = new ColorLabelUpdater(colorButton, textColor);
                updateColorButton.run();
                colorButton.setOnClickListener(new ColorPickerClickListener(this, textColor, updateColorButton, updatePreview, context));
                layout.addView(colorButton);
                CheckBox boldBox = new CheckBox(context);
                boldBox.setText("Bold text");
                boldBox.setChecked(bold[0]);
                boldBox.setOnCheckedChangeListener(new BoldCheckedListener(bold, updatePreview));
                layout.addView(boldBox);
                CheckBox shadowBox = new CheckBox(context);
                shadowBox.setText("Text shadow (improves readability)");
                shadowBox.setChecked(shadow[0]);
                shadowBox.setOnCheckedChangeListener(new ShadowCheckedListener(shadow, updatePreview));
                layout.addView(shadowBox);
                updatePreview.run();
                ScrollView scrollView = new ScrollView(context);
                scrollView.setFillViewport(false);
                scrollView.addView(layout);
                AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.BVRAlertDialogTheme).setTitle("Live captions appearance").setView(scrollView);
                builder.setNegativeButton("Cancel", new CancelClickListener());
                builder.setPositiveButton("Save", new CaptionSaveListener(this, widthPercent, positionKey, positionPercent, scaleKey,
                        scalePercent, rotationKey, rotation, textSize, fontIds, fontIndex, textColor, bold, shadow));
                (captionDialog = builder.create()).setOnDismissListener(new DialogDismissHandler(this));
                captionDialog.show();
            }
        }
    }

    /**
     * Runs once for a retained instance: loads the named preferences, starts motionState at code 0
     * so the flip methods begin with a fresh start, and creates the bound flag.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = requireContext();
        this.context = context;
        prefs = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
        motionState = new ServiceState("", 0);
        serviceBound = new AtomicBoolean(false);
        // A retained instance keeps its fields, including the service reference and bound flag,
        // when the activity is recreated. onCreate is not run again then.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The layout is inflated with a null parent, so the root's layout_ attributes are not
        // resolved against a container.
        rootView = getLayoutInflater().inflate(R.layout.fragment_camerax, null);
        if (context == null) {
            context = getContext();
        }
        return rootView;
    }

    /**
     * Drops everything that points at the old view before it goes away. It clears pending
     * main-thread work, detaches the service's frame listener and UI callback, and dismisses all
     * three dialogs.
     */
    @Override
    public final void onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null);
        pendingFrameTask = null;
        pendingFrameTime = 0L;
        CameraXService service = cameraService;
        // Setting frameListener and uiCallback to null means the service holds no reference back
        // into the destroyed views.
        if (service != null) {
            service.frameListener = null;
        }
        AlertDialog3 secondary = secondaryDialog;
        if (secondary != null) {
            secondary.dismiss();
            secondaryDialog = null;
        }
        AlertDialog3 caption = captionDialog;
        if (caption != null) {
            caption.dismiss();
            captionDialog = null;
        }
        CameraXService service1 = cameraService;
        if (service1 != null) {
            service1.uiCallback = null;
        }
        AlertDialog3 active = activeDialog;
        if (active != null) {
            active.dismiss();
            activeDialog = null;
        }
        PreviewView preview = previewView;
        if (preview != null) {
            System.identityHashCode(preview);
        }
        super.onDestroyView();
    }

    /**
     * Handles the preview menu. Each panel item shows its panel, or hides all panels if that panel
     * is already showing, and needs a bound service. Every path returns true, including unknown
     * items and failures.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.detectionLabels) {
            try {
                showDetectionLabelsDialog();
                return true;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "detectionmode error", e);
                return true;
            }
        }
        if (itemId == R.id.previewmenu_sensitivity) {
            try {
                if (serviceBound.get() && cameraService != null) {
                    if (sensitivityPanel.getVisibility() == View.VISIBLE) {
                        hideFilterPanels();
                        return true;
                    }
                    // The stored fraction is scaled by 30000 for the seek bar and label. For
                    // example, 0.5 shows as 15000.
                    int value = (int) ((motionSensitivity = prefs.getFloat("settings_motionsensetiveX", 0.5F)) * 30000.0F);
                    sensitivityLabel.setText(String.valueOf(value));
                    sensitivitySeekBar.setProgress(value);
                    sensitivityPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "sensetivity error", e);
                return true;
            }
        } else {
            if (itemId == R.id.previewmenu_algo) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                String[] modes = getResources().getStringArray(R.array.camerax_detection_modes);
                builder.setTitle("Detection\r\nMode");
                // The current detectionMode is passed as the checked item, so the list opens on
                // the mode loaded in onStart.
                builder.setSingleChoiceItems(modes, detectionMode, new DetectionModeListener(this, modes));
                builder.create().show();
                return true;
            }
            if (itemId == R.id.previewmenu_exposure) {
                try {
                    if (serviceBound.get() && cameraService != null) {
                        if (exposurePanel.getVisibility() == View.VISIBLE) {
                            hideFilterPanels();
                            return true;
                        }
                        updateExposureControls();
                        exposurePanel.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "exposure error", e);
                    return true;
                }
            } else if (itemId == R.id.zoomSettings) {
                try {
                    if (serviceBound.get() && cameraService != null) {
                        if (zoomPanel.getVisibility() == View.VISIBLE) {
                            hideFilterPanels();
                            return true;
                        }
                        zoomPanel.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "zoommode error", e);
                    return true;
                }
            } else {
                try {
                    // Reset needs a bound service, as the panel items do. It then hides any open
                    // panel and confirms with a toast.
                    if (itemId == R.id.previewmenu_reset && serviceBound.get() && cameraService != null) {
                        resetCameraSettings();
                        hideFilterPanels();
                        showToast("Values reseted to defaults");
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "reset error", e);
                }
            }
        }
        return true;
    }

    /**
     * Tells the service the UI is hidden before super.onPause, and turns off keep-screen-on. The
     * cast of context to Activity throws if the fragment has been detached.
     */
    @Override
    public final void onPause() {
        CameraXService service = cameraService;
        if (service != null) {
            service.setUiVisible(false);
        }
        super.onPause();
        Context appContext = BVRApplication.appContext;
        ((Activity) context).isFinishing();
        View root = rootView;
        if (root != null) {
            root.setKeepScreenOn(false);
        }
    }

    /**
     * Forwards the system result to the permission helper with this fragment as the callback
     * target, which routes it to onPermissionsDenied or onPermissionRequestCompleted.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Marks the UI visible to the service, keeps the screen on, and locks orientation. It then
     * tries to bind and refreshes the car mode, captions and dual camera buttons, which read the
     * service if present and the preferences otherwise.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Context appContext = BVRApplication.appContext;
        CameraXService service = cameraService;
        if (service != null) {
            service.setUiVisible(true);
        }
        View root = rootView;
        if (root != null) {
            root.setKeepScreenOn(true);
        }
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        tryBindWhenReady();
        updateCarModeButton();
        updateCaptionButton();
        updateDualCameraButton();
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            aiFrameRecordEnabled = prefs.getBoolean("ai_frame_record_enabled", false);
            prefs.getBoolean("pref_test_samsungdoublecamera", false);
            prefs.getFloat("ZoomPreviewOptical", 1.0F);
            prefs.getFloat("ZoomPreviewOpticalMax", 1.0F);
            prefs.getFloat("ZoomPreviewOpticalMin", 1.0F);
            // A non-numeric stored mode throws NumberFormatException. The catch logs it, and
            // detectionMode keeps its previous value.
            detectionMode = Integer.parseInt(prefs.getString("listOpenCVCameraXDetectionMode4", "0"));
            Integer.parseInt(prefs.getString("listmlgestureselection", "0"));
            Integer.parseInt(prefs.getString("listmlgestureselectionwhattodo", "0"));
            prefs.getInt("listExtentionMode", 0);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        prefs.getBoolean("chkFlashOnRecordingFragment", false);
        tryBindWhenReady();
    }

    /**
     * Detaches the UI from the service and dismisses the active dialog first. Then, while bound,
     * it stops the session that matches motionState.state and unbinds, and finally clears preview
     * state so the next start rebinds.
     */
    @Override
    public final void onStop() {
        CameraXService service = cameraService;
        if (service != null) {
            service.setUiVisible(false);
        }
        CameraXService service1 = cameraService;
        if (service1 != null) {
            service1.uiCallback = null;
        }
        AlertDialog3 active = activeDialog;
        if (active != null) {
            active.dismiss();
            activeDialog = null;
        }
        super.onStop();
        try {
            CameraXService instance = CameraXService.instance;
            short state = motionState.state;
            AtomicBoolean bound = serviceBound;
            if (bound != null && bound.get() && cameraService != null) {
                prefs.getBoolean("pref_test_mediacodec", false);
                short current = motionState.state;
                // Stop the running session according to the current state
                if (current != 30 && current != 10 && current != 27) {
                    if ((current == 20 || current == 40 || current == 50) && CameraXService.isRunning && serviceBound.get()) {
                        CameraXService running = cameraService;
                        if (running != null) {
                            running.stopPreviewSession();
                        }
                    }
                } else {
                    CameraXService running;
                    if (CameraXService.isRunning && serviceBound.get() && (running = cameraService) != null) {
                        // A recordingState of 200 means no recording is running here, so
                        // stopRecordingSession is skipped.
                        if (running.recordingState != 200) {
                            running.stopRecordingSession();
                        }
                    } else {
                        // When the service is not running, the StopAndKill action goes to the
                        // static instance. If that throws, the Throwable catch below logs it.
                        Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
                        intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                        CameraXService.instance.handleIntent(intent);
                    }
                }
                // unbindService must get the same connection object and context used in
                // bindCameraService. That is serviceConnection through the application context.
                try {
                    AtomicBoolean stillBound = serviceBound;
                    if (stillBound != null && stillBound.get() && cameraService != null) {
                        BVRApplication.appContext.unbindService(serviceConnection);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Error unbinding:: " + e.toString());
                }
                // Clearing the flag lets the next onStart bind again.
                serviceBound.set(false);
                motionState = new ServiceState("", 200);
            } else if (bound != null && bound.get()) {
                // Stopped before the service connected: the binding is still released.
                try {
                    BVRApplication.appContext.unbindService(serviceConnection);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Error unbinding:: " + e.toString());
                }
                serviceBound.set(false);
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "Error unbinding:: " + e.toString());
        }
        // Runs after either branch, so the state is 5 after every stop. The next flip action then
        // logs the code as wrong until a new start changes it.
        motionState = new ServiceState("", 5);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(previewHelper);
        }
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // Forces tryBindWhenReady to check the preview size again on the next start.
        previewBound = false;
    }

    /**
     * Finds every control and installs its listeners, restores the zoom and sensitivity values,
     * hides snap and flash unless allowed, builds the group and frame tiles, and finally wires the
     * character panel. The cast of context to Activity requires an attached fragment.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        snapshotButton = (MaterialButton) rootView.findViewById(R.id.btnSnapshot);
        TextView statusView = (TextView) rootView.findViewById(R.id.txtStatus);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        System.identityHashCode(previewView = (PreviewView) rootView.findViewById(R.id.preview_view));
        Objects.toString(previewView.getParent());
        previewView.isAttachedToWindow();
        previewView.getVisibility();
        previewView.addOnAttachStateChangeListener(new PreviewAttachListener());
        // A global layout listener on the preview lets PreviewLayoutListener react once the
        // preview has a size.
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        prefs.getInt("selectedFilterCameraX", 0);
        ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new TopButtonClickListener(this));
        try {
            if (context == null) {
                context = getActivity();
            }
            int orientation = context.getResources().getConfiguration().orientation;
            // Orientation is locked while the camera screen is shown and unlocked in onStop and
            // onDestroy.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        overlay = (GraphicOverlay) view.findViewById(R.id.graphic_overlay);
        OverlayEffectView effectView = (OverlayEffectView) view.findViewById(R.id.surfaceEffectView);
        prefs.getBoolean("chkallowsnapshot", false);
        prefs.getBoolean("cameraxGreen", false);
        exposurePanel = rootView.findViewById(R.id.exposurePanel);
        zoomPanel = rootView.findViewById(R.id.zoomPanel);
        modePanel = rootView.findViewById(R.id.scrollModePanel);
        ZoomControls zoomControls = (ZoomControls) rootView.findViewById(R.id.scrollZoomControls);
        zoomControls.setOnZoomInClickListener(new CameraXZoomInListener(this));
        zoomControls.setOnZoomOutClickListener(new CameraXZoomOutListener(this));
        motionButton = (MaterialButton) rootView.findViewById(R.id.btnMotion);
        recordButton = (MaterialButton) rootView.findViewById(R.id.btnRecord);
        (flashButton = (MaterialButton) rootView.findViewById(R.id.btnFlash)).setOnClickListener(new FlashClickListener(this));
        motionButton.setOnClickListener(new MotionClickListener(this));
        snapButton = (MaterialButton) rootView.findViewById(R.id.btnCapture);
        // Snap and flash are hidden with INVISIBLE rather than GONE, so they still keep their
        // space and the button bar does not shift.
        boolean allowSnap = prefs.getBoolean("cameraxAllowSnap", false);
        if (!allowSnap) {
            snapButton.setVisibility(View.INVISIBLE);
        }
        dualCameraButton = (MaterialButton) rootView.findViewById(R.id.btnDual);
        carModeButton = (MaterialButton) rootView.findViewById(R.id.btnCarMode);
        captionsButton = (MaterialButton) rootView.findViewById(R.id.btnCaptions);
        updateCaptionButton();
        View captions = captionsButton;
        if (captions != null) {
            captions.setOnClickListener(new CaptionsClickListener(this));
            captionsButton.setOnLongClickListener(new CaptionsLongClickListener(this));
        }
        updateCarModeButton();
        updateDualCameraButton();
        carModeButton.setOnClickListener(new CarModeClickListener2(this));
        carModeButton.setOnLongClickListener(new CarModeLongClickListener(this));
        dualCameraButton.setOnClickListener(new DualCameraClickListener(this));
        aiFrameHiddenButton = (MaterialButton) rootView.findViewById(R.id.btnAiFrameHidden);
        aiFrameButton = (MaterialButton) rootView.findViewById(R.id.btnAiFrame);
        aiFrameRecordEnabled = prefs.getBoolean("ai_frame_record_enabled", false);
        View hidden = aiFrameHiddenButton;
        if (hidden != null) {
            hidden.setVisibility(View.GONE);
            aiFrameHiddenButton.setEnabled(false);
            aiFrameHiddenButton.setClickable(false);
        }
        aiFrameButton.setOnLongClickListener(new AiTrackingDialogListener(this));
        aiFrameButton.setOnClickListener(new AiFrameClickListener(this));
        // Aligns the AI Frame button with the service state now. Before a service is set, that
        // state is off.
        syncAiFrameButtons();
        boolean allowFlash = prefs.getBoolean("cameraxAllowFlash", false);
        if (!allowFlash) {
            flashButton.setVisibility(View.INVISIBLE);
        }
        snapshotButton.setOnClickListener(new CameraXSnapshotClickListener(this));
        recordButton.setOnClickListener(new RecordClickListener(this));
        snapButton.setOnClickListener(new SnapClickListener(this));
        snapshotButton = (MaterialButton) rootView.findViewById(R.id.btnSnapshot);
        (bottomNavigation = (BottomNavigationView) view.findViewById(R.id.bottomNavigation)).setOnItemSelectedListener(new NavigationItemListener(this));
        bottomNavigation.setSelectedItemId(R.id.bottomRecord);
        exposurePanel = rootView.findViewById(R.id.exposurePanel);
        controlsPanel = rootView.findViewById(R.id.barControls);
        optionsPanel = rootView.findViewById(R.id.optionsPanel);
        zoomPanel = rootView.findViewById(R.id.zoomPanel);
        exposureSlider = (Slider) rootView.findViewById(R.id.sliderExposure);
        zoomSlider = (Slider) rootView.findViewById(R.id.sliderZoom);
        // Zoom is stored as a fraction and shown as a percent. For example, 1.0 becomes 100. Only
        // values from 0 to 100 are written to the slider, whose range is then set to 0..100.
        int zoom = (int) (prefs.getFloat("CameraXZoom", 1.0F) * 100.0F);
        if (zoom <= 100 && zoom >= 0) {
            zoomSlider.setValue(zoom);
        }
        zoomSlider.setValueFrom(0.0F);
        zoomSlider.setValueTo(100.0F);
        zoomSlider.addOnChangeListener(new ZoomSliderListener(this));
        SeekBar exposureBar = (SeekBar) rootView.findViewById(R.id.exposureSeekBar);
        sensitivityPanel = rootView.findViewById(R.id.panelSensitivity);
        try {
            sensitivitySeekBar = (SeekBar) view.findViewById(R.id.seekbarSensitivity);
            TextView label = sensitivityLabel = (TextView) view.findViewById(R.id.txtsensitivity);
            motionSensitivity = prefs.getFloat("settings_motionsensetiveX", 0.5F);
            // Sensitivity uses the same 30000 scale as the menu panel. The default 0.5 sets
            // progress and label to 15000.
            int progress = (int) (motionSensitivity * 30000.0F);
            label.setText(String.valueOf(progress));
            sensitivitySeekBar.setProgress(progress);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        try {
            sensitivitySeekBar.setOnSeekBarChangeListener(new SensitivitySeekListener(this));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        ((FloatingActionButton) rootView.findViewById(R.id.speedDialFab)).setOnClickListener(new CameraXFabClickListener(this));
        ArrayList<Object> entries = new ArrayList<>();
        new FilterEntries(entries);
        prefs.getInt("selectedFilterCameraX", 0);
        dualSliderPrimary = (Slider) rootView.findViewById(R.id.secondSliderPrimary);
        dualSliderSecondary = (Slider) rootView.findViewById(R.id.secondSliderSecondary);
        dualSlidersPanel = rootView.findViewById(R.id.secondSlidersPanel);
        zoomPanel = rootView.findViewById(R.id.zoomPanel);
        try {
            boolean slidersVisible = dualSliderPrimary.getVisibility() == View.VISIBLE || dualSliderSecondary.getVisibility() == View.VISIBLE;
            dualSlidersPanel.setVisibility(slidersVisible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        prefs.getBoolean("AllowExtended", false);
        overlayToggleButton = (MaterialButton) rootView.findViewById(R.id.btnHide);
        primaryButtonRow = (LinearLayout) rootView.findViewById(R.id.buttonsFilters);
        secondaryButtonRow = (LinearLayout) rootView.findViewById(R.id.buttonsGroups);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.buttonsFrames);
        topScrollView = (HorizontalScrollView) rootView.findViewById(R.id.bottomFiltersScroll);
        bottomScrollView = (HorizontalScrollView) rootView.findViewById(R.id.topFiltersScroll);
        filterScrollView = (ScrollView) rootView.findViewById(R.id.scrollFrames);
        HorizontalScrollView top = topScrollView;
        if (top != null) {
            top.setFillViewport(false);
            top.setHorizontalScrollBarEnabled(false);
            top.setOverScrollMode(View.OVER_SCROLL_NEVER);
            top.setClipChildren(false);
            top.setClipToPadding(false);
        }
        HorizontalScrollView bottom = bottomScrollView;
        if (bottom != null) {
            bottom.setFillViewport(false);
            bottom.setHorizontalScrollBarEnabled(false);
            bottom.setOverScrollMode(View.OVER_SCROLL_NEVER);
            bottom.setClipChildren(false);
            bottom.setClipToPadding(false);
        }
        LinearLayout panelLayout = (LinearLayout) rootView.findViewById(R.id.panelLayout);
        LinearLayout shellLayout = (LinearLayout) rootView.findViewById(R.id.bottomFiltersLayout);
        LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(R.id.topFiltersLayout);
        LinearLayout scrollLayout = (LinearLayout) rootView.findViewById(R.id.scrollFramesLayout);
        overlayToggleButton.setOnClickListener(new ControlsToggleClickListener(this, shellLayout, bottomLayout, panelLayout, scrollLayout));
        // The row is cleared before the fixed group tiles are added, so a re-created view does not
        // duplicate them.
        ViewGroup secondaryRow = secondaryButtonRow;
        if (secondaryRow != null) {
            secondaryRow.removeAllViews();
        }
        addSecondaryButton(0, "Clear");
        addSecondaryButton(57, "Common");
        addSecondaryButton(20001, "Film");
        addSecondaryButton(20006, "Cinema");
        addSecondaryButton(20005, "Mood");
        addSecondaryButton(73, "Portrait");
        addSecondaryButton(78, "iPhone");
        addSecondaryButton(2, "xHDR");
        addSecondaryButton(3, "Night");
        addSecondaryButton(55, "Color");
        addSecondaryButton(4, "Black&\nWhite");
        addSecondaryButton(83, "Blur\nPeople");
        addSecondaryButton(53, "Beauty");
        addSecondaryButton(52, "Beauty Pro");
        addSecondaryButton(19101, "Face FX");
        // The record layout and the frame tiles are ready before the frame scroll view is hidden,
        // so opening that panel later needs no rebuild.
        showRecordMode();
        buildFrameButtons();
        filterScrollView.setVisibility(View.GONE);
        filterLayout.setVisibility(View.VISIBLE);
        View characterButton = (MaterialButton) rootView.findViewById(R.id.btnCharacters);
        characterPanel = rootView.findViewById(R.id.characterPanel);
        View characterClose = (ImageButton) rootView.findViewById(R.id.btnCharacterClose);
        View characterReset = (ImageButton) rootView.findViewById(R.id.btnCharacterReset);
        CharacterGridView characterGrid = (CharacterGridView) rootView.findViewById(R.id.characterGrid);
        Slider characterSlider = (Slider) rootView.findViewById(R.id.characterGridSlider);
        View closeButton = (ImageButton) rootView.findViewById(R.id.btnAdjustClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        ((ImageButton) rootView.findViewById(R.id.btnSwitchCamera)).setOnClickListener(new ActionClickListener(this));
        // Each character panel control gets a listener only if its views exist in the layout. A
        // layout without the panel leaves these controls unwired.
        if (characterButton != null && characterPanel != null) {
            characterButton.setOnClickListener(new CharacterPanelClickListener(this));
        }
        if (characterClose != null && characterPanel != null) {
            characterClose.setOnClickListener(new CharacterCloseListener(this));
        }
        if (characterSlider != null && characterGrid != null) {
            characterSlider.addOnChangeListener(new CharacterSliderListener(this, characterGrid));
        }
        if (characterGrid != null) {
            characterGrid.setListener(new GridSliderListener(this, characterSlider));
        }
        if (characterReset != null) {
            characterReset.setOnClickListener(new CharacterResetListener(this, characterGrid, characterSlider));
        }
    }

    /**
     * Sends the snapshot start action to the service instance and then makes sure it is bound. The
     * snapshot button is pressed, disabled and shows "..." until something else resets it. On
     * failure, its text is set to the start-recording string and it is released.
     */
    public final void startSnapshot() {
        try {
            snapshotButton.setPressed(true);
            snapshotButton.setEnabled(false);
            snapshotButton.setText("...");
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.startSNAPCameraXRedButton");
            CameraXService.instance.handleIntent(intent);
            ensureServiceBound();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            try {
                if (context == null) {
                    context = getActivity();
                }
                snapshotButton.setText(context.getResources().getString(R.string.str_start_recording));
                snapshotButton.setPressed(false);
            } catch (Exception resetError) {
                Log.e("BVRUltimateTAG", resetError.toString());
            }
        }
    }

    /**
     * The switch camera button: the service turns to the other camera.
     */
    public final void onActionButtonClicked() {
        // A tap is ignored unless the service is running, bound and set. The flip intent goes
        // through the bound reference, not the static instance.
        if (CameraXService.isRunning && serviceBound.get() && cameraService != null) {
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.FlipCameraDirectionWidget");
            cameraService.handleIntent(intent);
        }
    }

    /**
     * Refreshes the AI Frame button from the service flag. With no service, it shows AI Frame as
     * off. Both states use the same accent stroke color; off is dimmed to 0.75 alpha, and the
     * hidden duplicate button is kept gone and disabled.
     */
    public final void syncAiFrameButtons() {
        if (aiFrameButton != null && aiFrameHiddenButton != null) {
            boolean enabled;
            try {
                CameraXService service = cameraService;
                enabled = service != null && service.aiFrameEnabled;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "syncAiFrameButtons failed", e);
                enabled = false;
            }
            aiFrameButton.setSelected(enabled);
            aiFrameButton.setIconTint(null);
            aiFrameButton.setBackground(buildGradientBackground(-9902919, enabled));
            aiFrameButton.setBackgroundTintList(null);
            MaterialButton button = aiFrameButton;
            if (enabled) {
                button.setIconResource(R.drawable.ic_ai_frame_on);
                aiFrameButton.setAlpha(1.0F);
                aiFrameButton.setContentDescription("AI Center Stage ON");
            } else {
                button.setIconResource(R.drawable.ic_ai_frame_off);
                aiFrameButton.setAlpha(0.75F);
                aiFrameButton.setContentDescription("AI Center Stage OFF");
            }
            aiFrameHiddenButton.setVisibility(View.GONE);
            aiFrameHiddenButton.setEnabled(false);
            aiFrameHiddenButton.setClickable(false);
        }
    }

    /**
     * Like syncAiFrameButtons, but it leaves the button unchanged when there is no service. It
     * dims the off state to 0.65 and gives it a different stroke color.
     */
    public final void updateAiAutoFrameButtonState() {
        try {
            View view = aiFrameButton;
            if (view != null) {
                CameraXService service = cameraService;
                if (service != null) {
                    boolean enabled = service.aiFrameEnabled;
                    view.setSelected(enabled);
                    aiFrameButton.setIconTint(null);
                    MaterialButton button = aiFrameButton;
                    if (enabled) {
                        button.setIconResource(R.drawable.ic_ai_frame_on);
                        aiFrameButton.setBackground(buildGradientBackground(-9902919, true));
                        aiFrameButton.setBackgroundTintList(null);
                        aiFrameButton.setAlpha(1.0F);
                        aiFrameButton.setContentDescription("AI Center Stage ON");
                        return;
                    }
                    button.setIconResource(R.drawable.ic_ai_frame_off);
                    aiFrameButton.setBackground(buildGradientBackground(-8667925, false));
                    aiFrameButton.setBackgroundTintList(null);
                    aiFrameButton.setAlpha(0.65F);
                    aiFrameButton.setContentDescription("AI Center Stage OFF");
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "updateAiAutoFrameButtonState failed", e);
        }
    }

    /**
     * Reflects Car Mode on its button. The service's flag wins; without a service, the cameraxMap
     * preference is used. A stopping service changes only the description and tooltip.
     */
    public final void updateCarModeButton() {
        if (carModeButton != null) {
            CameraXService service = cameraService;
            boolean active;
            if (service != null) {
                active = service.carModeActive;
            } else {
                SharedPreferences prefs = this.prefs;
                active = prefs != null && prefs.getBoolean("cameraxMap", false);
            }
            CameraXService service1 = cameraService;
            boolean stopping = service1 != null && service1.carModeStopping;
            carModeButton.setSelected(active);
            carModeButton.setBackground(buildGradientBackground(-32664, active));
            carModeButton.setIconTint(null);
            carModeButton.setAlpha(1.0F);
            carModeButton.setContentDescription(stopping ? "Car Mode turning off" : active ? "Turn off Car Mode" : "Set up Car Mode");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                carModeButton.setTooltipText(stopping ? "Finishing recording before leaving Car Mode"
                        : active ? "Tap to turn off; hold for settings or clip protection" : "Tap to set up Car Mode");
            }
        }
    }

    /**
     * Edits the 21 detection labels in place. LabelCheckListener changes the same flags array, and
     * LabelsConfirmListener gets that array when OK is pressed. getCompactAiTargets reads the
     * stored flags by index in this order.
     */
    public final void showDetectionLabelsDialog() {
        try {
            boolean[] flags = AppUtils.toPrimitiveBooleans(AppUtils.loadSelectedLabels(prefs));
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), R.style.BVRAlertDialogTheme);
            builder.setTitle("for Default - Choose labels");
            builder.setMultiChoiceItems(new String[]{"person", "bicycle", "car", "motorcycle", "airplane", "bus", "train", "truck", "boat",
                    "traffic light", "stop sign", "bird", "cat", "dog", "horse", "sheep", "cow", "elephant", "bear",
                    "zebra", "giraffe"}, flags, new LabelCheckListener(flags));
            builder.setPositiveButton("OK", new LabelsConfirmListener(this, flags));
            builder.setNegativeButton("Cancel", new CancelClickListener());
            builder.show();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Reflects dual camera state from the service, or from the secondCameraEnabled and cameraxDual
     * preferences when there is no service. It always shows the button.
     */
    public final void updateDualCameraButton() {
        if (dualCameraButton == null) {
            return;
        }
        CameraXService service = cameraService;
        // Car Mode defaults to true and is then replaced by the service flag, or cleared when the
        // cameraxMap preference is off. This picks one of three descriptions.
        boolean carMode = true;
        boolean dualActive;
        if (service != null) {
            dualActive = service.dualCameraActive || service.secondCameraActive;
        } else {
            SharedPreferences prefs = this.prefs;
            dualActive = prefs != null && (prefs.getBoolean("secondCameraEnabled", false) || this.prefs.getBoolean("cameraxDual", false));
        }
        dualCameraButton.setSelected(dualActive);
        dualCameraButton.setBackground(buildGradientBackground(-10494741, dualActive));
        dualCameraButton.setIconResource(R.drawable.ic_dual_camera);
        dualCameraButton.setIconTint(null);
        dualCameraButton.setAlpha(1.0F);
        dualCameraButton.setVisibility(View.VISIBLE);
        CameraXService service1 = cameraService;
        if (service1 != null) {
            carMode = service1.carModeActive;
        } else {
            SharedPreferences prefs = this.prefs;
            if (prefs == null || !prefs.getBoolean("cameraxMap", false)) {
                carMode = false;
            }
        }
        dualCameraButton.setContentDescription(carMode
                ? dualActive ? "Dual Camera active in Car Mode" : "Use Car Mode settings to select Dual Camera"
                : "Toggle Dual Camera");
    }

    /**
     * Shows the stored dual border color as hex with a stroke in that color. The low 24 bits are
     * printed, so the default -1 shows as "#FFFFFF". It does nothing while prefs is null.
     */
    public final void updateBorderColorLabel(TextView view) {
        SharedPreferences prefs = this.prefs;
        if (prefs == null) {
            return;
        }
        int color = prefs.getInt("settings_border_color_dual", -1);
        view.setText(String.format(Locale.US, "Border color: #%06X  -  tap to choose", 0xffffff & color));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(10.0F));
        drawable.setColor(-13618632);
        drawable.setStroke(dpToPx(3.0F), color);
        view.setBackground(drawable);
    }
}
