/*
 * Fragment that starts and stops a snapshot capture through MainService or CameraXService, the
 * choice coming from the cameraxEngine preference read in onStart. A click on the big button goes
 * to onBigButtonClick, which either stops the running capture or calls the permission-guarded
 * start method; that method sends a start intent and then binds to a service. isBound records
 * whether a bind is held, and onStop calls resetUi, which unbinds and restores the idle layout.
 * updateUiState maps the numeric state of a DeviceInfo to the start button's label and enablement
 * and to the stop button's visibility.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import android.view.ContextThemeWrapper;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;

@SuppressWarnings("unchecked")
public class SnapshotFragment extends Fragment implements PermissionCallbacks {
    private static final String TAG = "BVRUltimateTAG";
    /**
     * Default for the stored motion3DMode; 0 matches no case in onViewCreated's switch, so the
     * 3D-on button ends up checked.
     */
    private static final int MODE_NONE = 0;

    /**
     * Set in onAttach and cleared in onDetach; onCreate and onCreateView fill it again if it is
     * still null.
     */
    public Context context;
    public PreferenceStore preferenceStore;
    public TextView statusText = null;
    /**
     * The only use here is removing queued statusUpdateTask runs in resetUi.
     */
    public final Handler handler = new Handler();
    public View rootView = null;
    public SharedPreferences prefs;
    /**
     * Current UI state; its numeric field is 10 while a MainService start is pending, and
     * onBigButtonClick treats 9 and 16 as a capture to stop.
     */
    public DeviceInfo state;
    public androidx.fragment.app.FragmentActivity host;
    public MainService service;
    /**
     * Loaded from preferences in onViewCreated; start intents carry it as an extra only when it is
     * above zero.
     */
    public int motion3DMode = 0;
    /**
     * Re-read on every onStart; selects the CameraXService branches in the start path and in
     * onBigButtonClick.
     */
    public boolean useCameraX = false;
    public final CameraServiceConnection2 mediaConnection = new CameraServiceConnection2(this);
    /**
     * Created in onCreate, set after a successful bind and cleared in unbindServices, which
     * unbinds only while it is true.
     */
    public AtomicBoolean isBound;

    public StatusUpdateTask statusUpdateTask;
    /**
     * Only the CameraX branch uses this flag, to make the big button alternate between starting
     * and stopping.
     */
    public boolean recordingActive = false;
    /**
     * Last start intent built; onStart clears it before rebinding to a service that is already
     * running.
     */
    public Intent pendingIntent = null;
    public CameraXService cameraXService = null;
    public final CameraServiceConnection4 cameraXConnection = new CameraServiceConnection4(this);
    public MaterialButton startButton;
    public MaterialButton stopButton;
    public SwitchMaterial snapshotHdrSwitch;
    public SwitchMaterial continuousSwitch;

    /**
     * With every permission granted, starts the selected service and binds; otherwise asks for
     * them under request code 1992, which the annotation ties back to this method.
     */
    @AfterPermissionGranted(1992)
    private void SnapshotFragmentBigButtonStartWithPermission() {
        String[] perms = PermissionSets.getCoarseLocationPermissions(this.context);
        if (PermissionHelper2.hasPermissions(this.context, perms)) {
            try {
                if (useCameraX) {
                    // A running MainService blocks a CameraX start: the user sees a toast and
                    // nothing is started, and a missing or finishing activity also returns
                    // silently.
                    if (MainService.isRunning) {
                        try {
                            Activity activity = getActivity();
                            if (activity == null || activity.isFinishing()) return;
                            // API level 25 uses ToastCompat with a bad-token listener; every other
                            // level uses a plain Toast.
                            if (Build.VERSION.SDK_INT == 25) {
                                ToastCompat t = ToastCompat.makeText(context, "Stop the BVR-Pro:Camera2 first from the notifications", Toast.LENGTH_LONG);
                                t.setBadTokenListener(new ToastCallback("Stop the BVR-Pro:Camera2 first from the notifications"));
                                t.show();
                            } else {
                                Toast.makeText(context, "Stop the BVR-Pro:Camera2 first from the notifications", Toast.LENGTH_LONG).show();
                            }
                            return;
                        } catch (Exception e) {
                            e.toString();
                            return;
                        }
                    }
                    // With the cameraxPreview preference on, a missing overlay permission aborts
                    // the start; checkOverlayPermission has already shown its dialog in that case.
                    if (prefs.getBoolean("cameraxPreview", false) && !checkOverlayPermission()) {
                        return;
                    }
                    snapshotHdrSwitch.isChecked();
                    pendingIntent = new Intent(BVRApplication.appContext, CameraXService.class);
                    pendingIntent.putExtra("swSnapshotHdr", continuousSwitch.isChecked());
                    if (motion3DMode > 0) pendingIntent.putExtra("motion3DMode", motion3DMode);
                    startCameraXService(pendingIntent);
                    // The label becomes Stop and recordingActive flips, so the next click takes
                    // the stop branch of onBigButtonClick.
                    startButton.setText("Stop");
                    recordingActive = true;
                } else {
                    // State 10 marks a pending start; updateUiState ignores incoming states 2 and
                    // 10 while in it, so the button stays disabled at ... until another state
                    // arrives.
                    state.state = 10;
                    startButton.setText("...");
                    startButton.setEnabled(false);
                    stopButton.setVisibility(View.VISIBLE);
                    String action = "com.selvitro.BVRUltimate.action.StartAndSnapshotListener";
                    // With snapshotHdrSwitch on, the continuous-snapshotting action replaces the
                    // plain listener action.
                    if (snapshotHdrSwitch.isChecked())
                        action = "com.selvitro.BVRUltimate.action.StartAndSnapshotListenerContinuousSnapshoting";
                    pendingIntent = new Intent(BVRApplication.appContext, MainService.class);
                    pendingIntent.putExtra("swSnapshotHdr", continuousSwitch.isChecked());
                    if (motion3DMode > 0) pendingIntent.putExtra("motion3DMode", motion3DMode);
                    pendingIntent.setAction(action);
                    startMediaService(pendingIntent);
                }
                // Runs on both branches and binds MainService through mediaConnection.
                bindMediaService();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            return;
        }
        // API 33 and above get a rationale that also mentions notifications.
        String rationale = Build.VERSION.SDK_INT >= 33
                ? "Camera & notifications permissions are needed for Android 13 or higher"
                : "Camera permissions are needed for snapshotting";
        PermissionRequester2 helper = new PermissionRequester2(this);
        String positive = helper.getContext().getString(android.R.string.ok);
        String negative = helper.getContext().getString(android.R.string.cancel);
        String[] requested = (String[]) perms.clone();
        // If any permission is missing, the first one that needs a rationale shows the dialog for
        // the whole set; if none does, the request goes straight to the system.
        if (!PermissionHelper2.hasPermissions(helper.getContext(), (String[]) requested.clone())) {
            String[] toRequest = (String[]) requested.clone();
            for (int i = 0; i < toRequest.length; i++) {
                if (helper.shouldShowRationale(toRequest[i])) {
                    helper.showRationale(rationale, positive, negative, R.style.PermissionDialogTheme, 1992, toRequest);
                    return;
                }
            }
            helper.requestPermissions(1992, toRequest);
            return;
        }
        // Already granted: report every permission as granted
        String[] granted = (String[]) requested.clone();
        // Builds an all-granted result array and passes it, under code 1992, to the same handler
        // that onRequestPermissionsResult uses, with helper.host as receiver.
        int[] grantResults = new int[granted.length];
        for (int i = 0; i < granted.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        PermissionHelper2.onRequestPermissionsResult(1992, granted, grantResults, helper.host);
    }


    /**
     * A dialog with the denial title and PermInstruction text appears only when some permission is
     * permanently denied; any other denial is silent.
     */
    @Override public final void onPermissionsDenied(int requestCode, List perms) {
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            String title = getContext().getString(R.string.permission_denied_title);
            String rationale = getContext().getString(R.string.PermInstruction);
            String positive = getContext().getString(android.R.string.ok);
            String negative = getContext().getString(android.R.string.cancel);
            PermissionRationaleDialog dialog = new PermissionRationaleDialog(this,
                    title, rationale, positive, negative);
            dialog.show();
        }
    }

    @Override public final void onPermissionsGranted(int requestCode) {}

    /**
     * Returns the fragment to idle. statusText is used without a null check, so the views from
     * onViewCreated must still be present.
     */
    public final void resetUi() {
        unbindServices();
        // A new DeviceInfo replaces the object rather than editing state.state, so its state is 2
        // and updateUiState's state-10 guard no longer applies.
        state = new DeviceInfo("", 2);
        if (handler != null) handler.removeCallbacks(statusUpdateTask);
        if (startButton != null) { startButton.setText(context.getResources().getString(R.string.str_take_snapshot)); startButton.setEnabled(true); }
        if (stopButton != null) stopButton.setVisibility(View.GONE);
        statusText.setText("");
    }

    // ===== Fragment lifecycle =====

    @Override public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to getContext when onAttach has not set the field.
        if (context == null) context = getContext();
        prefs = PreferencesHelper.getDefaultSharedPreferences(context);
        // Starts at state 1; onStart replaces it with state 2 when no service is running.
        state = new DeviceInfo("", 1);
        // Must exist before onStart, since both bind methods and unbindServices read it.
        isBound = new AtomicBoolean(false);
        prefs.getBoolean("IsLegacy", false);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snapshot, container, false);
        if (context == null) context = BVRApplication.appContext;
        return rootView;
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // releaseViews also nulls the button and status references, so code running after this
        // must not use them.
        releaseViews(rootView);
        rootView = null;
    }

    @Override public final void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override public final void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        // Hands system results to PermissionHelper2, passing this fragment, which implements
        // PermissionCallbacks, as the receiver.
        PermissionHelper2.onRequestPermissionsResult(requestCode, perms, grantResults, this);
    }

    @Override public final void onStart() {
        super.onStart();
        // Read on each start, so a changed engine preference takes effect when the fragment
        // returns.
        useCameraX = prefs.getBoolean("cameraxEngine", false);
        // MainService is checked first, so if both services report running, only MainService is
        // rebound.
        if (MainService.isRunning) {
            pendingIntent = null;
            bindMediaService();
        } else if (CameraXService.isRunning) {
            pendingIntent = null;
            bindCameraXService();
        } else {
            // With no service running, the UI goes idle in state 2 with the start label and no
            // stop button.
            state = new DeviceInfo("", 2);
            startButton.setEnabled(true);
            startButton.setText(context.getResources().getString(R.string.str_start_snapshot));
            stopButton.setVisibility(View.GONE);
        }
    }

    @Override public final void onStop() {
        super.onStop();
        // Each stop unbinds and resets the UI; onStart rebinds if a service is still running.
        resetUi();
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Lookups go through rootView, the layout onCreateView inflated and returned, which is the
        // view passed in here.
        statusText = (TextView) rootView.findViewById(R.id.statusTextView);
        if (preferenceStore == null) preferenceStore = new PreferenceStore(context);

        startButton = (MaterialButton) rootView.findViewById(R.id.startSnapshotListenerButton);
        stopButton = (MaterialButton) rootView.findViewById(R.id.stopListenerButton);

        if (startButton != null) {
            startButton.setBackgroundResource(R.drawable.bg_snapshot_start);
            // Clearing the tint list lets the drawable background show without the button's tint.
            startButton.setBackgroundTintList(null);
            startButton.setTextColor(Color.WHITE);
            startButton.addTextChangedListener(new RecordingLabelWatcher(this));
        }
        if (stopButton != null) {
            stopButton.setBackgroundResource(R.drawable.bg_snapshot_stop);
            stopButton.setBackgroundTintList(null);
        }
        if (statusText != null) {
            // Status text starts hidden when empty, before StatusTextWatcher is attached.
            statusText.setVisibility(TextUtils.isEmpty(statusText.getText()) ? View.GONE : View.VISIBLE);
            statusText.addTextChangedListener(new StatusTextWatcher(this));
        }
        if (stopButton != null) {
            stopButton.setOnClickListener(new SnapshotStopClickListener(this));
        }
        if (startButton != null) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setEnabled(true);
            startButton.setOnClickListener(new SnapshotActionClickListener(this));
        }

        snapshotHdrSwitch = (SwitchMaterial) rootView.findViewById(R.id.swSnapshotHdr);
        continuousSwitch = (SwitchMaterial) rootView.findViewById(R.id.swContinuous);

        MaterialButtonToggleGroup modeToggle = (MaterialButtonToggleGroup) rootView.findViewById(R.id.modeToggleGroup);
        if (modeToggle != null) {
            // Stored 1 checks 3D off, 2 checks 2D only, and any other value, including the default
            // 0, checks 3D on; for example, a stored 2 checks mode2DOnly, and start intents then
            // carry motion3DMode=2.
            motion3DMode = prefs.getInt("motion3DMode", MODE_NONE);
            switch (motion3DMode) {
                case 1: modeToggle.check(R.id.mode3DOff); break;
                case 2: modeToggle.check(R.id.mode2DOnly); break;
                default: modeToggle.check(R.id.mode3DOn); break;
            }
            modeToggle.addOnButtonCheckedListener(new RadioSelectionListener2(this));
        }
    }

    // ===== Helpers =====

    public final boolean checkOverlayPermission() {
        // Returns false only after showing the dialog that asks for the permission; it returns
        // true when overlays are allowed, when there is no activity to show the dialog on, or when
        // the check throws.
        try {
            boolean canDraw = Settings.canDrawOverlays(getContext());
            if (!canDraw && getActivity() != null) {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(getActivity(), R.style.BVRAlertDialogTheme);
                AlertDialogBuilder builder = new AlertDialogBuilder(themedContext, 0);
                builder.setTitle("Media Codec recording");
                // The CameraX title replaces the Media Codec title when that engine is selected.
                if (useCameraX) builder.setTitle("CameraX recording");
                builder.params.message = "Display over other app permission needed";
                builder.setPositiveButton("OK", new OverlayPermissionClickListener(this));
                builder.setNegativeButton("Cancel", new CancelClickListener());
                builder.show();
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return true;
        }
    }

    /**
     * Binds through the application context with the StartAndBind action; unlike
     * bindCameraXService, it does not check isBound first, so each call binds again.
     */
    public final void bindMediaService() {
        // requireActivity throws IllegalStateException when the fragment has no activity.
        Intent filter = new Intent(requireActivity().getApplicationContext(), MainService.class);
        filter.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
        if (BVRApplication.appContext.bindService(filter, mediaConnection, 512)) {
            isBound.set(true);
        }
    }

    public final void bindCameraXService() {
        try {
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            // compareAndSet claims the flag first, so a call made while a bind is held does
            // nothing; since the flag is shared with the MainService bind, a MainService bind also
            // blocks this one, and a failed bind clears the flag again.
            if (isBound.compareAndSet(false, true)) {
                boolean bound = BVRApplication.appContext.bindService(intent, cameraXConnection, 512);
                if (bound) isBound.set(true); else isBound.set(false);
            }
        } catch (Exception e) { Log.e(TAG, e.toString()); }
    }

    /**
     * Both connections are released, since either may be bound whatever useCameraX says, and a
     * bind is released even before its service has connected.
     */
    public final void unbindServices() {
        // The CameraX unbind has its own catch, so an unregistered connection there does not skip
        // the MainService unbind; a failure in that second call goes to the outer catch, and
        // finally clears isBound whenever it exists.
        try {
            if (isBound != null && isBound.get() && BVRApplication.appContext != null) {
                try { BVRApplication.appContext.unbindService(cameraXConnection); } catch (Exception e) { Log.e(TAG, "DoUnBinding: " + e.toString()); }
                BVRApplication.appContext.unbindService(mediaConnection);
            }
        } catch (Exception e) { Log.e(TAG, "DoUnBinding: " + e.toString()); }
        finally { if (isBound != null) isBound.set(false); }
    }

    /**
     * The CameraX branch alternates on recordingActive; the MainService branch stops in states 9
     * and 16 and starts in every other state.
     */
    public final void onBigButtonClick() {
        if (useCameraX) {
            if (!recordingActive) {
                SnapshotFragmentBigButtonStartWithPermission();
            } else {
                // The label is cleared first; stopRecording's resetUi then sets the take-snapshot
                // label.
                if (startButton != null) startButton.setText("");
                stopRecording();
                recordingActive = false;
            }
            return;
        }
        int st = state.state;
        // For example, in state 16 a click restores the start label, hides the stop button and
        // calls stopRecording.
        if (st == 9 || st == 16) {
            startButton.setText(context.getResources().getString(R.string.str_start_snapshot));
            stopButton.setVisibility(View.GONE);
            stopRecording();
        } else {
            SnapshotFragmentBigButtonStartWithPermission();
        }
    }

    /**
     * Sends the stop action straight to the running instance's handleCommand instead of through
     * startService, then refreshes the host gallery; the host must be a GalleryActivity, and a
     * failed cast is caught and logged, which skips resetUi and updateUiState.
     */
    public final void stopRecording() {
        try {
            // MainService is checked first; each branch also needs isBound and a non-null service
            // reference for that engine.
            if (MainService.isRunning && isBound.get() && service != null) {
                Intent intent = new Intent(BVRApplication.appContext, MainService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                MainService.instance.handleCommand(intent);
                ((GalleryActivity) requireActivity()).refreshGallery();
            } else if (CameraXService.isRunning && isBound.get() && cameraXConnection != null && cameraXService != null) {
                Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
                CameraXService.instance.handleCommand(intent);
                ((GalleryActivity) requireActivity()).refreshGallery();
            }
            // resetUi installs a state-2 DeviceInfo, so updateUiState(state) then copies 2 onto
            // itself, enables start with the start-snapshot label and hides stop.
            resetUi();
            updateUiState(state);
        } catch (Exception e) { Log.e(TAG, e.toString()); }
    }

    /**
     * When MainService is not running, the given intent is not delivered: the service is started
     * with the FakeBind action and bound instead; only a running service receives the intent,
     * directly through handleCommand.
     */
    public final void startMediaService(Intent intent) {
        try {
            if (!MainService.isRunning) {
                Intent fakeBind = new Intent(BVRApplication.appContext, MainService.class);
                fakeBind.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.appContext.startService(fakeBind);
                bindMediaService();
            } else {
                MainService.instance.handleCommand(intent);
            }
        } catch (Exception e) { Log.e(TAG, e.toString()); }
    }

    /**
     * Same pattern as startMediaService, except that a running service receives the intent through
     * startForegroundService on API 26 and above and through startService below that.
     */
    public final void startCameraXService(Intent intent) {
        try {
            if (!CameraXService.isRunning) {
                Intent fakeBind = new Intent(BVRApplication.appContext, CameraXService.class);
                fakeBind.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.appContext.startService(fakeBind);
                bindCameraXService();
            } else if (Build.VERSION.SDK_INT >= 26) {
                BVRApplication.appContext.startForegroundService(intent);
            } else {
                BVRApplication.appContext.startService(intent);
            }
        } catch (Exception e) { Log.e(TAG, e.toString()); }
    }

    public final void updateUiState(DeviceInfo newState) {
        // For example, with state 10, an incoming 2 changes nothing, while an incoming 9 is stored
        // and shows the stop label.
        if (state.state == 10 && (newState.state == 2 || newState.state == 10)) return;
        // The value is copied into the existing object instead of replacing it, so the reference
        // held in state stays the same.
        state.state = newState.state;
        switch (state.state) {
            // State 1 shows the stop button and a disabled ... start button, and only when both
            // views exist.
            case 1:
                if (stopButton != null && startButton != null) {
                    stopButton.setVisibility(View.VISIBLE);
                    startButton.setText("...");
                    startButton.setEnabled(false);
                }
                break;
            // State 2 and any unlisted value give the idle layout.
            case 2:
            default:
                if (startButton != null) {
                    startButton.setEnabled(true);
                    startButton.setText(context.getResources().getString(R.string.str_start_snapshot));
                }
                if (stopButton != null) stopButton.setVisibility(View.GONE);
                break;
            // State 3 disables start with a Recording label and leaves the stop button's
            // visibility as it was.
            case 3:
                if (startButton != null) { startButton.setEnabled(false); startButton.setText("Recording..."); }
                break;
            // Each of these states shows the stop label on an enabled start button and a visible
            // stop button, when both views exist.
            case 8: case 9: case 10: case 11: case 16:
                if (stopButton != null && startButton != null) {
                    stopButton.setVisibility(View.VISIBLE);
                    startButton.setText(context.getResources().getString(R.string.str_stop_snapshot));
                    startButton.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Walks the tree depth first, detaching each background drawable's callback and emptying each
     * ViewGroup except AdapterViews, whose removeAllViews throws UnsupportedOperationException.
     */
    public final void releaseViews(View root) {
        if (root.getBackground() != null) root.getBackground().setCallback(null);
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                releaseViews(((ViewGroup) root).getChildAt(i));
            ((ViewGroup) root).removeAllViews();
        }
        // These assignments repeat at every level of the recursion, not only at the root, with the
        // same result.
        startButton = null;
        stopButton = null;
        statusText = null;
    }
}
