/*
 * Drives one record button that starts and stops video recording through a camera service
 * (MainService), a CameraX service, or, from API 29, a screen projection recorder. A tap passes
 * the audio-recorder and permission checks, then starts or commands the chosen service, and the
 * fragment binds to it. Later updates arrive through updateGuiFromService and updateGui, which
 * redraw the button, label, info text and pause, flash and snapshot cards from the state the
 * service reports. recordState and stateChangeTime mark a start or stop in progress, so that
 * handleTransition can hold a waiting display for up to 20000 ms before it falls back. The fields
 * serviceBound, serviceState and retryCount are shared by these paths, and preferences are reread
 * in onStart.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.selvitro.recorderengine.ScreenRecordService;
import com.google.android.material.card.MaterialCardView;
import com.google.common.util.concurrent.ListenableFuture;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the permission callbacks and RecordCallback's openGallery, setStartLabel and
 * onErrorMessage, and passes itself to each ProjectionRecorder it creates.
 */
public class RecordFragment extends Fragment implements PermissionCallbacks, RecordCallback {
    /**
     * Set in onAttach and cleared in onDetach; onCreate and onCreateView refill it from getContext
     * or BVRApplication.appContext when it is null.
     */
    public Context appContext;
    /**
     * Last icon state applied by updateFlashIcon; null means none has been applied yet, so the
     * next call always sets the drawable.
     */
    public Boolean flashState = null;
    /**
     * resetToIdle sets 1, enterTransition(true) sets 2 and enterTransition(false) sets 3; any
     * value other than 1 lets handleTransition take over the display.
     */
    public int recordState = 1;
    /**
     * SystemClock.elapsedRealtime in ms when enterTransition last ran, zeroed by resetToIdle;
     * handleTransition measures its 20000 ms window from it.
     */
    public long stateChangeTime = 0L;
    public long lastEventTime = 0L;
    public boolean flashEnabled = false;
    public boolean snapshotEnabled = false;
    public TextView statusText = null;
    public TextView infoText = null;
    public View rootView = null;
    /**
     * Last non-empty text shown by updateInfoText; reused when a later update arrives empty with
     * the third flag set, and cleared whenever the info text is hidden.
     */
    public String lastStatusText;
    /**
     * Latest RecordingInfo read on the CameraX path of updateGuiFromService.
     */
    public RecordingInfo lastRecordingState = new RecordingInfo("0", 5);
    public MainService mainService;
    public final MainConnection mainConnection;
    /**
     * Intent built for the last start request; onStart clears it when it only rebinds to a service
     * that is already running.
     */
    public Intent serviceIntent = null;
    public CameraXService cameraService;
    public final CameraConnection cameraConnection;
    public ProjectionRecorder projectionRecorder;
    public MaterialCardView flashCard;
    public MaterialCardView pauseCard;
    public ImageView flashIcon;
    public FrameLayout recordButton;
    public MaterialCardView snapshotCard;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; UpdateTask and PendingTask runnables go through it.
     */
    public final Handler handler = new Handler();
    /**
     * postUpdateTask and enterTransition remove the previous runnable before posting a new one, so
     * no more than one of each stays queued.
     */
    public UpdateTask updateTask;
    public PendingTask pendingTask;
    /**
     * Last state accepted from MainService; updateGui compares each new report with it and stores
     * the new value only outside its waiting case. The start path also writes state 4 here
     * directly.
     */
    public DeviceInfo serviceState;
    /**
     * One flag for both bindings: set when a bindService call is made, cleared by unbindServices
     * or a failed bind, so while it is set neither bind method binds again.
     */
    public AtomicBoolean serviceBound;
    public FragmentActivity hostActivity;
    public SwitchCompat projectorSwitch;
    public LinearLayout projectorLayout;
    public ImageView projectorIcon = null;
    public SharedPreferences prefs;
    public boolean audioEnabled = false;
    /**
     * Counts successive updateGui reports that are in the waiting case (limit 10) or recording
     * with an empty time (limit 8); both checks share this counter.
     */
    public int retryCount = 0;
    /**
     * Read from cameraxEngine in onStart; when true, starts go to the CameraX service and
     * updateGui returns at once, leaving the display to updateGuiFromService.
     */
    public boolean useCameraX = false;
    public boolean useMediaCodec = false;
    /**
     * Filled by prepareOutputFile on API 29 and later, where it creates the MediaStore row for a
     * screen recording.
     */
    public ContentResolver contentResolver;
    public ContentValues contentValues;


    /**
     * Each connection is created once and reused for every bind and unbind, since unbindService
     * must receive the same connection object that was bound.
     */
    public RecordFragment() {
        this.mainConnection = new MainConnection(this);
        this.cameraService = null;
        this.cameraConnection = new CameraConnection(this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach normally sets appContext first; getContext covers a call without it.
        this.appContext = this.appContext != null ? this.appContext : getContext();
        this.prefs = PreferencesHelper.getPreferences(appContext);
        // The state starts at 1; onStart and releaseService replace it before any drawing.
        this.serviceState = new DeviceInfo("", 1);
        this.serviceBound = new AtomicBoolean(false);
        // The result of this read is not kept.
        this.prefs.getBoolean("IsLegacy", false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_new, container, false);
        this.rootView = view;
        // onDetach clears appContext, so a re-attached fragment can reach here without one.
        if (this.appContext == null) {
            this.appContext = BVRApplication.appContext;
        }
        // The CameraX provider is requested asynchronously; its listener runs on the main thread
        // when the future completes, after this method has returned.
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
        future.addListener(new CameraProviderListener(future), ContextCompat.getMainExecutor(requireContext()));
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Preferences are reread on every start, so settings changed elsewhere take effect when
        // the fragment becomes visible again.
        this.flashEnabled = this.prefs.getBoolean("chkFlashOnRecordingFragment", false);
        this.snapshotEnabled = this.prefs.getBoolean("chkallowsnapshot", false);
        this.useMediaCodec = this.prefs.getBoolean("pref_test_mediacodec", false);
        // With pref_test_mediacodec on, the flag is turned off again, so useMediaCodec leaves
        // onStart false either way.
        if (this.prefs.getBoolean("pref_test_mediacodec", false)) {
            this.useMediaCodec = false;
        }
        this.useCameraX = this.prefs.getBoolean("cameraxEngine", false);
        // Only a service that is already running is bound here, with MainService checked first;
        // the bind flag used does not create a service.
        if (MainService.isRunning) {
            this.serviceIntent = null;
            bindMainService();
        } else if (CameraXService.isRunning) {
            this.serviceIntent = null;
            bindCameraXService();
        } else {
            // With no service running, the stored state becomes 2, which updateGui below draws as
            // idle.
            this.serviceState = new DeviceInfo("", 2);
            if (this.appContext == null) {
                this.appContext = getContext();
            }
            // A running screen recording keeps the literal Stop label; the idle reset happens only
            // outside a start or stop transition.
            if (ScreenRecordService.isRecording) {
                TextView textView = this.statusText;
                if (textView != null) {
                    textView.setText("Stop");
                }
            } else if (this.recordState == 1) {
                resetToIdle();
            }
        }
        // updateGui returns at once in CameraX mode or during screen recording, so in those cases
        // only the branches above set the display.
        updateGui(this.serviceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recordButton = view.findViewById(R.id.fab_Start_Stop);
        TextView label = view.findViewById(R.id.labelStart);
        this.statusText = label;
        if (label != null) {
            label.addTextChangedListener(new TextChangeWatcher(this));
        }
        this.flashCard = view.findViewById(R.id.fab_Flash);
        this.pauseCard = view.findViewById(R.id.fab_Pause);
        this.flashIcon = view.findViewById(R.id.iconFlash);
        // Clearing flashState forces updateFlashIcon to set the off drawable on the newly inflated
        // icon.
        this.flashState = null;
        updateFlashIcon(false);
        this.projectorSwitch = view.findViewById(R.id.switchProjectorMode);
        this.projectorLayout = view.findViewById(R.id.switchProjectorLayout);
        this.projectorIcon = view.findViewById(R.id.ic_master_baby_icon);
        // Projector mode needs API 29 or later; below that its row, switch and icon are hidden and
        // the switch is never checked or given a listener.
        if (Build.VERSION.SDK_INT < 29) {
            LinearLayout layout = view.findViewById(R.id.switchProjectorLayout);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            if (this.projectorSwitch != null) {
                this.projectorSwitch.setVisibility(View.INVISIBLE);
            }
            if (this.projectorIcon != null) {
                this.projectorIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (Build.VERSION.SDK_INT >= 29 ? this.prefs.getBoolean("IsProjector", false) : false) {
            this.projectorSwitch.setChecked(true);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.projectorSwitch.setOnClickListener(new ProjectorClickListener(this));
        }
        this.snapshotCard = view.findViewById(R.id.fab_snapshot);
        this.infoText = view.findViewById(R.id.recordingTextTop);
        TextView textView = this.infoText;
        if (textView != null) {
            textView.setText("");
            this.infoText.setVisibility(View.GONE);
        }
        View overlayLayer = view.findViewById(R.id.extraOverlayLayer);
        if (overlayLayer != null) {
            overlayLayer.setVisibility(View.GONE);
        }
        // prefs is normally set in onCreate; the fallback covers its absence.
        this.prefs = this.prefs != null ? this.prefs : PreferencesHelper.getPreferences(this.appContext);
        this.snapshotEnabled = this.prefs.getBoolean("chkallowsnapshot", false);
        // The projector records sound unless its audio source is "No audio".
        this.audioEnabled = !"0".equals(this.prefs.getString("listprefProjectorAudioSrc", "1"));
        // The snapshot card starts hidden and gets a click listener only when snapshots are
        // allowed; updateGui decides later when it is shown.
        MaterialCardView materialCardView = this.snapshotCard;
        if (materialCardView != null) {
            materialCardView.setVisibility(View.INVISIBLE);
        }
        if (this.snapshotEnabled) {
            MaterialCardView snapshotCard = this.snapshotCard;
            if (snapshotCard != null) {
                snapshotCard.setOnClickListener(new RecordSnapshotClickListener(this));
            }
        }
        // The flash and pause cards get listeners unconditionally; their visibility is managed by
        // updateGui and the transition methods.
        this.flashCard.setOnClickListener(new RecordFlashClickListener(this));
        this.pauseCard.setOnClickListener(new PauseClickListener(this));
        FrameLayout frameLayout = this.recordButton;

        if (frameLayout != null) {
            frameLayout.setOnClickListener(new RecordFragmentClickListener(this));
        }
    }

    @Override
    public final void onDestroyView() {
        // Dropping the queued PendingTask and returning to state 1 keeps a transition from
        // outliving the view it updates.
        cancelPendingTask();
        this.recordState = 1;
        super.onDestroyView();

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.appContext = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen always unbinds; a service started with startService keeps running
        // after unbinding.
        releaseService();
    }

    @Override
    public final void onErrorMessage(String str) {
        Log.e("BVRUltimateTAG", str);
    }

    @Override
    public final void openGallery() {
        try {
            Intent intent = new Intent(getActivity(), GalleryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    @Override
    public final void setStartLabel() {
        // Uses the literal Start text rather than the fab_start resource that getStartStopLabel
        // loads.
        try {
            TextView textView = this.statusText;
            if (textView != null) {
                textView.setText("Start");
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Shared teardown for onStop and stopRecording: after unbinding, the stored state becomes 2
     * and the queued UpdateTask is removed so no update reads a released service.
     */
    public final void releaseService() {
        unbindServices();
        this.serviceState = new DeviceInfo("", 2);
        Handler handler = this.handler;
        if (handler != null) {
            UpdateTask updateTask = this.updateTask;
            if (updateTask != null) {
                handler.removeCallbacks(updateTask);
            }
        }
        try {
            // The idle reset is skipped during a start or stop transition, so its waiting display
            // and timer survive, and during screen recording, so the Stop label stays.
            if (!ScreenRecordService.isRecording && this.recordState == 1) {
                resetToIdle();
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Static route into the private start method for listener classes that hold the fragment.
     */
    public static void startWithPermission(RecordFragment recordFragment) {
        recordFragment.CameraFragmentBigButtonStartWithPermission();
    }

    /**
     * The annotation carries request code 1990, the same code this method uses when it requests,
     * explains or reports the permissions.
     */
    @AfterPermissionGranted(1990)
    private void CameraFragmentBigButtonStartWithPermission() {
        // Video recording is refused while the audio recorder runs; no transition has begun yet,
        // so nothing needs undoing.
        if (MainService.isAudioRecording()) {
            showToast("Stop the audio recorder before starting video recording");
            return;
        }
        // The waiting display starts before the permission check; each branch that does not hand
        // off to a service or the projector calls resetToIdle to undo it.
        enterTransition(true);
        String[] basePermissions = PermissionSets.getBasePermissions(this.appContext);
        // CameraX mode checks the motion permission set instead of the base set.
        if (this.useCameraX) {
            basePermissions = PermissionSets.getMotionPermissions(this.appContext);
        }
        if (PermissionHelper2.hasPermissions(this.appContext, basePermissions)) {
            if (this.projectorSwitch.isChecked()) {
                // Without Is_ExPrime or Is_ExSUB, the first projector use stores the current
                // elapsedRealtime (committed synchronously), and later uses are refused once
                // 21600000 ms, six hours, have passed since it. Example: stored 1000000 and now
                // 22700000 give 21700000, which is past the limit.
                boolean isSubscribed = this.prefs.getBoolean("Is_ExSUB", false);
                if (!this.prefs.getBoolean("Is_ExPrime", false) && !isSubscribed) {
                    long firstActivation = this.prefs.getLong("FirstActivationTimeBaby", 0L);
                    if (firstActivation == 0) {
                        firstActivation = SystemClock.elapsedRealtime();
                        this.prefs.edit().putLong("FirstActivationTimeBaby", firstActivation).commit();
                    }
                    if (SystemClock.elapsedRealtime() - firstActivation >= 21600000) {
                        showDelayedToast("Premium features are only available for 24 hours");
                        showToast("Premium feature");
                        resetToIdle();
                        return;
                    }
                }

                try {
                    // Without overlay permission a dialog is shown and the button is reset,
                    // leaving the next step to its OK listener; startProjector runs only when the
                    // app may already draw over other apps.
                    if (!Settings.canDrawOverlays(getContext()) && getActivity() != null) {
                        ThemedDialogContext context = new ThemedDialogContext(getActivity(), R.style.CustomDialog);
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
                        alertDialogBuilder.setMessage("Display over other app");
                        alertDialogBuilder.params.message = "Display over other app permission needed";
                        alertDialogBuilder.setPositiveButton("OK", new OverlayOkListener(this));
                        alertDialogBuilder.setNegativeButton("Cancel", new ProjectionCancelListener());
                        alertDialogBuilder.show();
                        resetToIdle();
                    } else {
                        startProjector();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } else {

                try {
                    // A camera start hides the projector row, switch and icon; no code in this
                    // class makes them visible again.
                    if (this.projectorLayout != null) {
                        this.projectorLayout.setVisibility(View.GONE);
                    }
                    this.projectorSwitch.setVisibility(View.GONE);
                    if (this.projectorIcon != null) {
                        this.projectorIcon.setVisibility(View.GONE);
                    }
                    // A camera start turns off chkWebRTCEnabled, committed synchronously, and
                    // reports the switch in a toast.
                    if (this.prefs.getBoolean("chkWebRTCEnabled", false)) {
                        this.prefs.edit().putBoolean("chkWebRTCEnabled", false).commit();
                        showDelayedToast("Switching  from baby monitoring");
                    }
                    // A CameraX start is refused while MainService is running.
                    if (this.useCameraX) {
                        if (MainService.isRunning) {
                            showToast("Stop the BVR-Pro:Camera2 first from the notifications");
                            resetToIdle();
                        } else if (!this.prefs.getBoolean("cameraxPreview", false) || checkOverlayPermission()) {
                            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
                            this.serviceIntent = intent;
                            intent.setAction("com.selvitro.BVRUltimate.action.startRecordCameraXRedButton");
                            startCameraXService(this.serviceIntent);
                        } else {
                            resetToIdle();
                        }
                    } else {
                        // Storing state 4 makes updateGui treat following 2 or 8 reports as still
                        // waiting rather than idle; the second enterTransition restarts the 20000
                        // ms window.
                        if (this.serviceState != null) {
                            this.serviceState.state = 4;
                        }
                        enterTransition(true);
                        if (this.prefs.getBoolean("chkFilterCamera", false)) {
                            this.prefs.edit().putBoolean("chkFilterCamera", false).commit();
                            showDelayedToast("Switching from filter camera");
                        }
                        this.prefs.getBoolean("pref_test_android11_foreground_fix", false);
                        this.serviceIntent = new Intent(BVRApplication.appContext, MainService.class);
                        this.useMediaCodec = this.prefs.getBoolean("pref_test_mediacodec", false);
                        // The media-codec path sends only the FakeBind action and requires overlay
                        // permission; the default path sends StartAndRecord.
                        if (this.useMediaCodec) {
                            if (!checkOverlayPermission()) {
                                resetToIdle();
                            } else {
                                this.serviceIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                                startMainService(this.serviceIntent);
                            }
                        } else {
                            this.serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
                            startMainService(this.serviceIntent);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                    resetToIdle();
                }
            }
        } else {
            // The button returns to idle before the request, so a refusal leaves it usable.
            resetToIdle();
            String str = getString(R.string.rationale_permission); // permission rationale text
            // From API 33 a fixed rationale naming notifications replaces the string resource.
            if (Build.VERSION.SDK_INT >= 33) {
                str = "Camera, audio & notifications permissions are needed for Android 13 or higher";
            }
            PermissionRequester2 requester = new PermissionRequester2(this);
            // rationale_ask is used only when the resource lookup above gave null.
            String rationale = str == null ? requester.getContext().getString(R.string.rationale_ask) : str;
            String positiveText = requester.getContext().getString(android.R.string.ok);
            String negativeText = requester.getContext().getString(android.R.string.cancel);
            String[] permissions = basePermissions.clone();
            // The permissions are checked again; the loop stops at the first one that needs an
            // explanation and shows one rationale for the whole list, otherwise the system request
            // covers all of them.
            if (!PermissionHelper2.hasPermissions(requester.getContext(), permissions.clone())) {
                String[] requested = permissions.clone();
                for (int i = 0; i < requested.length; i++) {
                    if (requester.shouldShowRationale(requested[i])) {
                        requester.showRationale(rationale, positiveText, negativeText, R.style.PermissionDialogTheme, 1990, requested);
                        return;
                    }
                }
                requester.requestPermissions(1990, requested);
            } else {
                // Already granted: report every permission as granted
                String[] granted = permissions.clone();
                int[] grantResults = new int[granted.length];
                for (int i = 0; i < granted.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                PermissionHelper2.onRequestPermissionsResult(1990, granted, grantResults, requester.host);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int i) {
    }

    @Override
    public final void onPermissionsDenied(int i, List list) {
        // Any denial resets the button; the settings dialog follows only when PermissionHelper2
        // finds a permanent denial in the list.
        resetToIdle();
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, list)) {
            Context context = getContext();
            new PermissionRationaleDialog(this, context.getString(R.string.title_settings_dialog), context.getString(R.string.feature_needs_permission), context.getString(android.R.string.ok), context.getString(android.R.string.cancel)).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, or a missing data intent, returns the button to
        // idle.
        if (requestCode == 777) {
            if (resultCode != Activity.RESULT_OK || intent == null) {
                resetToIdle();
                return;
            }
            try {
                // The output target is set on the recorder before start, which receives the
                // projection result intent and code.
                prepareOutputFile();
                boolean isCircular = this.prefs.getBoolean("checkBoxIsCircular", true);
                this.projectionRecorder.start(intent, resultCode, false, this.audioEnabled, isCircular);
                // The start transition ends here and the stop label is shown; updateGui skips
                // drawing while ScreenRecordService.isRecording is set.
                this.recordState = 1;
                cancelPendingTask();
                TextView textView = this.statusText;
                if (textView != null) {
                    textView.setText(getStartStopLabel(true));
                }
                FrameLayout frameLayout = this.recordButton;
                if (frameLayout != null) {
                    frameLayout.setEnabled(true);
                }
                try {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // The orientation stays fixed while the screen is being captured.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", "Could not lock orientation", ex);
                }
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", "Failed to start screen recording", ex);
                if (this.recordButton != null) {
                    TextView statusTextView = this.statusText;
                    if (statusTextView != null) {
                        statusTextView.setText("Start");
                    }
                }
            }
        }
    }

    /**
     * A running service receives the intent directly through its instance. Otherwise the service
     * is started with FakeBind and bound; the passed intent is then not sent by this method,
     * though callers keep it in serviceIntent.
     */
    public final void startMainService(Intent intent) {
        try {
            if (MainService.isRunning) {
                MainService.instance.handleCommand(intent);
            } else {
                Intent fakeBindIntent = new Intent(BVRApplication.appContext, MainService.class);
                fakeBindIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                // startService comes first because the bind flag 512 lacks BIND_AUTO_CREATE (value
                // 1), so binding alone would not create the service.
                BVRApplication.appContext.startService(fakeBindIntent);
                bindMainService();
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Replaces any queued UpdateTask with a new one posted to run as soon as the handler's looper
     * is free.
     */
    public final void postUpdateTask() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
        UpdateTask task = this.updateTask = new UpdateTask(this);
        handler.post(task);
    }

    /**
     * Refreshes the display from a bound service: CameraX mode reads a RecordingInfo, otherwise
     * MainService's DeviceInfo goes to updateGui. Without a host activity nothing is drawn.
     */
    public final void updateGuiFromService() {
        if (this.hostActivity == null) {
            this.hostActivity = getActivity();
        }
        if (this.hostActivity == null) {
            return;
        }

        if (this.useCameraX) {
            boolean recording = false;
            // Unbound, the default RecordingInfo has state 5 and empty text, so the display shows
            // not recording.
            RecordingInfo state = new RecordingInfo("", 5);
            if (this.serviceBound.get() && this.cameraService != null) {
                state = this.cameraService.getRecordingInfo();
            }
            this.lastRecordingState = state;
            try {
                boolean running = CameraXService.isRunning;
                // Only state 20 from a running CameraX service counts as recording; a stopped
                // service is passed as dead, so a stop in progress ends as soon as the service is
                // gone.
                if (running && state.state == 20) {
                    recording = true;
                }
                if (handleTransition(recording, !running)) {
                    return;
                }
                if (this.recordButton != null) {
                    if (!this.recordButton.isEnabled()) {
                        this.recordButton.setEnabled(true);
                    }
                    this.recordButton.setPressed(recording);
                }
                TextView statusTextView = this.statusText;
                if (statusTextView != null) {
                    statusTextView.setText(recording ? getStartStopLabel(true) : getStartStopLabel(false));
                    this.statusText.setVisibility(View.VISIBLE);
                }
                // With the third flag false, empty text shows Recording… while recording, and a
                // non-recording call hides the text.
                updateInfoText(state.text, recording, false);
                // CameraX mode never shows the pause, flash or snapshot cards.
                MaterialCardView flashCard = this.flashCard;
                if (flashCard != null) {
                    flashCard.setVisibility(View.INVISIBLE);
                }
                MaterialCardView pauseCard = this.pauseCard;
                if (pauseCard != null) {
                    pauseCard.setVisibility(View.INVISIBLE);
                }
                MaterialCardView snapshotCard = this.snapshotCard;
                if (snapshotCard != null) {
                    snapshotCard.setVisibility(View.INVISIBLE);
                }
                updateOverlayVisibility();
                return;
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", "UpdateGUIX failed", ex);
                return;
            }
        }

        // When unbound, updateGui receives state 2, which it draws as idle unless the stored state
        // is 4.
        DeviceInfo deviceInfo = new DeviceInfo("", 2);
        if (this.serviceBound.get() && this.mainService != null) {
            deviceInfo = this.mainService.getState();
        }
        updateGui(deviceInfo);

    }

    /**
     * compareAndSet turns a second call into a no-op while a bind is held; a bindService that
     * returns false clears the flag so a later call can retry.
     */
    public final void bindMainService() {
        try {
            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (this.serviceBound.compareAndSet(false, true)) {
                boolean bound = BVRApplication.appContext.bindService(intent, this.mainConnection, 512);
                if (!bound) {
                    this.serviceBound.set(false);
                } else {
                    this.serviceBound.set(true);
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Same pattern as bindMainService with the camera connection; the shared flag means the two
     * bind methods cannot both bind at once.
     */
    public final void bindCameraXService() {
        try {
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (this.serviceBound.compareAndSet(false, true)) {
                boolean bound = BVRApplication.appContext.bindService(intent, this.cameraConnection, 512);
                if (!bound) {
                    this.serviceBound.set(false);
                } else {
                    this.serviceBound.set(true);
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Mirrors startMainService for the CameraX service, including the FakeBind start before
     * binding.
     */
    public final void startCameraXService(Intent intent) {
        try {
            if (CameraXService.isRunning) {
                CameraXService.instance.handleCommand(intent);
            } else {
                Intent fakeBindIntent = new Intent(BVRApplication.appContext, CameraXService.class);
                fakeBindIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.appContext.startService(fakeBindIntent);
                bindCameraXService();
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    public final void unbindServices() {
        try {
            // Both connections are released, since either may be bound whatever useCameraX says,
            // and a bind is released even before its service has connected.
            if (this.serviceBound != null && this.serviceBound.get() && BVRApplication.appContext != null) {
                // An unbind failure on the camera connection is logged and the MainService unbind
                // still runs; a failure there falls to the outer catch.
                try {
                    BVRApplication.appContext.unbindService(this.cameraConnection);
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
                BVRApplication.appContext.unbindService(this.mainConnection);
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        } finally {
            // The flag is cleared even when unbinding throws, so the next bind call is not
            // blocked.
            if (this.serviceBound != null) {
                this.serviceBound.set(false);
            }
        }
    }

    /**
     * Draws the button, label, info text and cards from a MainService state: 3 and 17 count as
     * recording, 4 and 8 as loading, and 9 and 13 show the pause card while idle.
     */
    public final void updateGui(DeviceInfo deviceInfo) {
        try {
            if (this.useCameraX || ScreenRecordService.isRecording) {
                return;
            }
            // A null report can still end a stop transition, because handleTransition resets when
            // MainService is no longer running.
            if (deviceInfo == null) {
                boolean serviceDead = !MainService.isRunning;
                handleTransition(false, serviceDead);
                Log.w("BVRUltimateTAG", "UpdateGUI: MainService state is null");
                return;
            }
            int i = deviceInfo.state;
            // State 0 is ignored entirely, leaving the stored state and retryCount unchanged.
            if (i == 0) {
                Log.w("BVRUltimateTAG", "UpdateGUI: GetState() returned null");
                return;
            }
            String recordingTime = deviceInfo.recordingTime;
            int previousState = this.serviceState != null ? this.serviceState.state : 0;
            boolean loading = i == 4 || i == 8;
            boolean recording = i == 3 || i == 17;
            boolean isPaused = i == 17;
            // During a transition handleTransition may take over the display, and then nothing
            // below runs.
            if (handleTransition(recording, !MainService.isRunning)) {
                return;
            }
            boolean showCards = i == 9 || i == 13;
            // updateFlashIcon receives the state-17 flag, not flashEnabled.
            if (this.pauseCard != null) {
                updateFlashIcon(isPaused);
            }
            boolean shouldWait = false;
            // Waiting case: states 16 and 4, or 2 and 8 after a stored 4. While waiting, the
            // stored state is not replaced, so a run of 2 reports after a 4 keeps counting.
            // Example: with 4 stored and recordState at 1, eleven 2 reports take retryCount from 0
            // to 11, past 10, and recording is stopped.
            if (i == 16 || i == 4 || (previousState == 4 && (i == 2 || i == 8))) {
                shouldWait = true;
            }
            if (shouldWait) {
                this.retryCount = this.retryCount + 1;
                if (this.retryCount > 10) {
                    this.retryCount = 0;
                    updateInfoText(null, false, false);
                    stopRecording();
                    return;
                }
            } else if (!recording || !TextUtils.isEmpty(recordingTime)) {
                this.retryCount = 0;
            }
            if (this.serviceState != null && !shouldWait) {
                this.serviceState.state = i;

            }
            // Nine successive recording reports without a time, starting from 0, push the counter
            // to 9, past 8, and stop the service.
            if (recording && TextUtils.isEmpty(recordingTime)) {
                this.retryCount = this.retryCount + 1;
                if (this.retryCount > 8) {
                    Log.w("BVRUltimateTAG", "Recording time not received: stopping service");
                    this.retryCount = 0;
                    updateInfoText(null, false, false);
                    stopRecording();
                    return;
                }
            }

            FrameLayout frameLayout = this.recordButton;
            if (recording) {
                if (this.recordButton != null) {
                    frameLayout.setPressed(true);
                    this.recordButton.setEnabled(true);
                }
                TextView textView = this.statusText;
                if (textView != null) {
                    textView.setText(getStartStopLabel(true));
                    this.statusText.setVisibility(View.VISIBLE);
                }
                updateInfoText(recordingTime, true, isPaused);
                MaterialCardView snapshotCard = this.snapshotCard;
                if (snapshotCard != null) {
                    // The snapshot card needs both the preference and a non-empty time; the flash
                    // card follows chkFlashOnRecordingFragment.
                    snapshotCard.setVisibility(this.snapshotEnabled && !TextUtils.isEmpty(recordingTime) ? View.VISIBLE : View.INVISIBLE);
                }
                MaterialCardView pauseCard = this.pauseCard;
                if (pauseCard != null) {
                    pauseCard.setVisibility(View.VISIBLE);
                }
                MaterialCardView flashCard = this.flashCard;
                if (flashCard != null) {
                    flashCard.setVisibility(this.flashEnabled ? View.VISIBLE : View.INVISIBLE);
                }
                return;
            }
            // Loading keeps the button pressed but disabled and shows ... with the info text and
            // all cards hidden.
            if (loading) {
                if (frameLayout != null) {
                    frameLayout.setPressed(true);
                    this.recordButton.setEnabled(false);
                }
                TextView textView = this.statusText;
                if (textView != null) {
                    textView.setText("...");
                    this.statusText.setVisibility(View.VISIBLE);
                }
                updateInfoText(null, false, false);
                MaterialCardView snapshotCard = this.snapshotCard;
                if (snapshotCard != null) {
                    snapshotCard.setVisibility(View.INVISIBLE);
                }
                MaterialCardView pauseCard = this.pauseCard;
                if (pauseCard != null) {
                    pauseCard.setVisibility(View.INVISIBLE);
                }
                MaterialCardView flashCard = this.flashCard;
                if (flashCard != null) {
                    flashCard.setVisibility(View.INVISIBLE);
                }
                return;
            }
            // Idle: the pause card shows only for states 9 and 13, the snapshot card also needs
            // the preference, and the flash card is always hidden.
            if (frameLayout != null) {
                frameLayout.setPressed(false);
                this.recordButton.setEnabled(true);
            }
            TextView textView = this.statusText;
            if (textView != null) {
                textView.setText(getStartStopLabel(false));
                this.statusText.setVisibility(View.VISIBLE);
            }
            updateInfoText(null, false, false);
            MaterialCardView snapshotCard = this.snapshotCard;
            if (snapshotCard != null) {
                snapshotCard.setVisibility(showCards && this.snapshotEnabled ? View.VISIBLE : View.INVISIBLE);
            }
            MaterialCardView pauseCard = this.pauseCard;
            if (pauseCard != null) {
                pauseCard.setVisibility(showCards ? View.VISIBLE : View.INVISIBLE);
            }
            MaterialCardView flashCard = this.flashCard;
            if (flashCard != null) {
                flashCard.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "UpdateGUI failed", ex);
        } finally {
            // The finally block runs on every path, including the early returns, so the overlay
            // layer always matches the cards.
            updateOverlayVisibility();
        }
    }

    /**
     * Returns true when it has drawn the display itself and the caller must stop; it is always
     * false in state 1. A start transition (2) ends when the service reports recording, and
     * otherwise waits 20000 ms and then resets. Any other transition ends at once when the service
     * is dead, and otherwise waits the same window.
     */
    public final boolean handleTransition(boolean recording, boolean serviceDead) {
        long dt;
        if (this.recordState != 1) {
            // Example: enterTransition at elapsedRealtime 100000; an update at 112000 gives dt
            // 12000 and keeps the ... display, and one at 125000 gives 25000 and ends the wait.
            dt = SystemClock.elapsedRealtime() - this.stateChangeTime;
            if (this.recordState == 2) {
                if (recording) {
                    // Returning false lets the caller draw the recording display from the same
                    // report.
                    this.recordState = 1;
                    cancelPendingTask();
                    return false;
                } else if (dt < 20000L) {
                    TextView statusText = this.statusText;
                    if (statusText != null) {
                        statusText.setText("...");
                    }
                    FrameLayout recordButton = this.recordButton;
                    if (recordButton != null) {
                        recordButton.setEnabled(false);
                    }
                    updateInfoText(null, false, false);
                    updateOverlayVisibility();
                    return true;
                } else {
                    Log.w("BVRUltimateTAG", "Recording did not start within transition timeout");
                    this.recordState = 1;
                    resetToIdle();
                    return true;
                }
            } else if (serviceDead) {
                resetToIdle();
                return true;
            } else if (dt < 20000L) {
                TextView statusText = this.statusText;
                if (statusText != null) {
                    statusText.setText("...");
                }
                FrameLayout recordButton = this.recordButton;
                if (recordButton != null) {
                    recordButton.setEnabled(false);
                }
                updateInfoText(null, false, false);
                updateOverlayVisibility();
                return true;
            } else {
                // After the window, a stop transition falls back to state 1 with the button
                // enabled and the stop label, not to a full idle reset.
                this.recordState = 1;
                cancelPendingTask();
                FrameLayout recordButton = this.recordButton;
                if (recordButton != null) {
                    recordButton.setEnabled(true);
                }
                TextView statusText = this.statusText;
                if (statusText != null) {
                    statusText.setText(getStartStopLabel(true));
                }
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * enterTransition(false) comes first, so the button shows ... and is disabled while the stop
     * command goes out. The stop intent goes to MainService when it is running and bound, else to
     * CameraXService under the same conditions, and the host activity is then notified through
     * onRecordingStopped.
     */
    public final void stopRecording() {
        enterTransition(false);
        try {
            if (MainService.isRunning && this.serviceBound.get() && this.mainService != null) {
                Intent intent = new Intent(BVRApplication.appContext, MainService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                MainService.instance.handleCommand(intent);
                ((GalleryActivity) requireActivity()).onRecordingStopped();
            } else if (CameraXService.isRunning && this.serviceBound.get() && this.cameraConnection != null) {
                Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
                CameraXService.instance.handleCommand(intent);
                ((GalleryActivity) requireActivity()).onRecordingStopped();
            }
            // recordState is 3 here, so releaseService skips its idle reset and updateGui is
            // skipped too; the waiting display stays until a later update gives handleTransition a
            // dead service or the 20000 ms window passes.
            releaseService();
            if (this.recordState == 1) {
                updateGui(this.serviceState);
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Enters a start (2) or stop (3) transition and stamps the time that handleTransition measures
     * from. The button is pressed only for a start and is disabled either way, with the info text
     * and every card hidden.
     */
    public final void enterTransition(boolean recording) {
        this.recordState = recording ? 2 : 3;
        this.stateChangeTime = SystemClock.elapsedRealtime();
        TextView textView = this.statusText;
        if (textView != null) {
            textView.setText("...");
            this.statusText.setVisibility(View.VISIBLE);
        }
        FrameLayout frameLayout = this.recordButton;
        if (frameLayout != null) {
            frameLayout.setPressed(recording);
            this.recordButton.setEnabled(false);
        }
        updateInfoText(null, false, false);
        MaterialCardView pauseCard = this.pauseCard;
        if (pauseCard != null) {
            pauseCard.setVisibility(View.INVISIBLE);
        }
        MaterialCardView flashCard = this.flashCard;
        if (flashCard != null) {
            flashCard.setVisibility(View.INVISIBLE);
        }
        MaterialCardView snapshotCard = this.snapshotCard;
        if (snapshotCard != null) {
            snapshotCard.setVisibility(View.INVISIBLE);
        }
        updateOverlayVisibility();
        // A new PendingTask replaces any queued one and runs 350 ms later.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        PendingTask timerTask = this.pendingTask;
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
        PendingTask timerTask2 = this.pendingTask = new PendingTask(this);
        handler.postDelayed(timerTask2, 350L);
    }

    /**
     * Full return to idle: state 1, time zeroed, queued PendingTask dropped, start label, an
     * enabled and unpressed button, and the info text and cards hidden.
     */
    public final void resetToIdle() {
        this.recordState = 1;
        this.stateChangeTime = 0L;
        cancelPendingTask();
        TextView textView = this.statusText;
        if (textView != null) {
            textView.setText(getStartStopLabel(false));
            this.statusText.setVisibility(View.VISIBLE);
        }
        FrameLayout frameLayout = this.recordButton;
        if (frameLayout != null) {
            frameLayout.setPressed(false);
            this.recordButton.setEnabled(true);
        }
        updateInfoText(null, false, false);
        MaterialCardView pauseCard = this.pauseCard;
        if (pauseCard != null) {
            pauseCard.setVisibility(View.INVISIBLE);
        }
        MaterialCardView flashCard = this.flashCard;
        if (flashCard != null) {
            flashCard.setVisibility(View.INVISIBLE);
        }
        MaterialCardView snapshotCard = this.snapshotCard;
        if (snapshotCard != null) {
            snapshotCard.setVisibility(View.INVISIBLE);
        }
        updateOverlayVisibility();
    }

    /**
     * Clearing the field lets enterTransition's check see that no task is queued.
     */
    public final void cancelPendingTask() {
        Handler handler = this.handler;
        if (handler != null && this.pendingTask != null) {
            handler.removeCallbacks(this.pendingTask);
        }
        this.pendingTask = null;
    }

    /**
     * Tries the attached context, then appContext; if neither is available or the lookup throws,
     * the literals Stop and Start are returned.
     */
    public final String getStartStopLabel(boolean isStarted) {
        try {
            Context context = getContext();
            if (context == null) {
                context = this.appContext;
            }
            if (context != null) {
                return context.getString(isStarted ? R.string.fab_stop : R.string.fab_start);
            }
        } catch (Exception ex) {
            Log.w("BVRUltimateTAG", "Could not load start/stop label", ex);
        }
        return isStarted ? "Stop" : "Start";
    }

    /**
     * Names the recording after the current local time in the yyyy-MM-dd-HH-mm-ss pattern. From
     * API 29 it creates a MediaStore video row under Movies/KVRD and gives its Uri to the
     * recorder; below that it makes sure a folder exists under the public Movies directory and
     * sets the recorder's outputDir path.
     */
    public final void prepareOutputFile() {
        String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        String nameWithoutExtension = format.replace(" ", "");
        if (Build.VERSION.SDK_INT >= 29) {
            this.contentResolver = this.appContext.getContentResolver();
            String relativePath = "Movies/KVRD";
            ContentValues values = new ContentValues();
            this.contentValues = values;
            values.put("relative_path", relativePath);
            this.contentValues.put("title", nameWithoutExtension);
            this.contentValues.put("_display_name", nameWithoutExtension);
            this.contentValues.put("mime_type", "video/mp4");
            // The keys are the MediaStore columns for relative path, title, display name and MIME
            // type; the new row's Uri becomes the recorder's output, with useMediaStore set.
            Uri outputUri = this.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.contentValues);
            ProjectionRecorder recorder = this.projectionRecorder;
            recorder.fileName = nameWithoutExtension;
            recorder.useMediaStore = true;
            recorder.outputUri = outputUri;
            return;
        }
        File recordDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "KVRD");
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        this.projectionRecorder.outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/KRecorder";
    }

    /**
     * Returns false only after showing the overlay dialog, which happens when the app may not draw
     * over other apps and an activity is attached; with no activity, or when anything throws, it
     * returns true and the caller proceeds.
     */
    public final boolean checkOverlayPermission() {
        try {
            if (!Settings.canDrawOverlays(getContext()) && getActivity() != null) {
                ThemedDialogContext context = new ThemedDialogContext(getActivity(), R.style.CustomDialog);
                AlertDialogBuilder builder = new AlertDialogBuilder(context, 0);
                builder.setMessage("Media Codec recording");
                if (this.useCameraX) {
                    builder.setMessage("CameraX recording");
                }
                builder.params.message = "Display over other app permission needed";
                builder.setPositiveButton("OK", new ProjectionOkListener(this));
                builder.setNegativeButton("Cancel", new ProjectionCancelListener());
                builder.show();
                return false;
            }
            return true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            return true;
        }
    }

    /**
     * Toggles screen capture: a running ProjectionRecorder is stopped and the button reset,
     * otherwise the recorder is configured and started. It is created once and kept across
     * toggles, built on the activity when one is attached.
     */
    public final void startProjector() {
        try {
            if (this.projectionRecorder == null) {
                FragmentActivity act = null;
                try {
                    act = getActivity();
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
                this.projectionRecorder = act != null ? new ProjectionRecorder(act, this) : new ProjectionRecorder(this.appContext, this);
            }
            // The projector button toggles. A running recording is stopped, and the orientation is
            // released.
            if (this.projectionRecorder.isRecording()) {
                this.projectionRecorder.stop();
                resetToIdle();
                try {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            } else {
                ProjectionRecorder recorder = this.projectionRecorder;
                recorder.audioBitrate = 128000;
                // 44100 fits in a char, whose range is 0 to 65535, so the cast keeps the value.
                recorder.sampleRate = (char) 44100;
                recorder.configured = true;
                // The drawable is encoded to PNG bytes for the recorder's notification; PNG is
                // lossless, so the quality argument of 100 has no effect.
                Bitmap bitmap = BitmapFactory.decodeResource(recorder.context.getResources(), R.drawable.bvr_empty);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                recorder.notificationIcon = stream.toByteArray();
                this.projectionRecorder.notificationTitle = getString(R.string.projection_notification_channel);
                this.projectionRecorder.notificationText = getString(R.string.projection_notification_message);
                boolean isCircular = this.prefs.getBoolean("checkBoxIsCircular", true);
                // start gets no result intent and code 0 here; onActivityResult for request 777
                // calls start again with the returned intent and code.
                this.projectionRecorder.start(null, 0, false, this.audioEnabled, isCircular);
                // As in onActivityResult, state 1 ends the start transition begun by the button
                // press.
                this.recordState = 1;
                cancelPendingTask();
                TextView textView = this.statusText;
                if (textView != null) {
                    textView.setText(getStartStopLabel(true));
                }
                FrameLayout frameLayout = this.recordButton;
                if (frameLayout != null) {
                    frameLayout.setEnabled(true);
                }
                try {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "StartProjector failed", ex);
            resetToIdle();
        }
    }

    /**
     * Shows the extra overlay layer when any of the pause, flash or snapshot cards is visible and
     * sets it GONE otherwise; rootView comes first because getView stays null until onCreateView
     * has returned.
     */
    public final void updateOverlayVisibility() {
        View root = this.rootView != null ? this.rootView : getView();
        if (root == null) {
            return;
        }

        View view = root.findViewById(R.id.extraOverlayLayer);
        if (view != null) {
            int newVisibility = View.GONE;
            if (this.pauseCard != null && this.pauseCard.getVisibility() == View.VISIBLE) {
                newVisibility = View.VISIBLE;
            } else if (this.flashCard != null && this.flashCard.getVisibility() == View.VISIBLE) {
                newVisibility = View.VISIBLE;
            } else if (this.snapshotCard != null && this.snapshotCard.getVisibility() == View.VISIBLE) {
                newVisibility = View.VISIBLE;
            }
            view.setVisibility(newVisibility);
        }
    }

    public final void updateFlashIcon(boolean isRecording) {
        // The comparison unboxes flashState, which the null test before it guards; a matching
        // state skips setImageResource.
        if (this.flashIcon != null && (this.flashState == null || this.flashState != isRecording)) {
            this.flashIcon.setImageResource(isRecording ? R.drawable.ic_flash : R.drawable.ic_flash_off);
            this.flashState = isRecording;
        }
    }

    /**
     * Example: a call with text 00:05 and then one with empty text and the third flag true show
     * 00:05 both times. If no text has been remembered since the last hide, the second call shows
     * Paused, and with the flag false it shows Recording….
     */
    public final void updateInfoText(String text, boolean visible, boolean isRecording) {
        if (this.infoText == null) {
            return;
        }
        if (!visible) {
            this.lastStatusText = "";
            this.infoText.setText("");
            this.infoText.setVisibility(View.GONE);
            return;
        }
        String str = text != null ? text.trim() : "";
        if (!str.isEmpty()) {
            this.lastStatusText = str;
        }
        if (str.isEmpty() && isRecording && !TextUtils.isEmpty(this.lastStatusText)) {
            str = this.lastStatusText;
        }
        String next = str.isEmpty() ? isRecording ? "Paused" : "Recording…" : str;
        this.infoText.setText(next);
        this.infoText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a long toast only while an activity is attached and not finishing; failures are logged
     * rather than thrown.
     */
    public final void showToast(String str) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                // Only API 25 exactly goes through CustomToast with a failure listener.
                if (Build.VERSION.SDK_INT == 25) {
                    // ToastCompat reports the toast window's bad-token failure to the listener
                    // instead of letting it crash.
                    ToastCompat customToast = ToastCompat.makeText(this.appContext, str, Toast.LENGTH_LONG);
                    customToast.setBadTokenListener(new ToastListener1(str));
                    customToast.show();
                } else {
                    Toast.makeText(this.appContext, str, Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("ToastMe::"), "BVRUltimateTAG");
        }
    }

    /**
     * The short toast itself is shown at once; only the runnable that receives it waits 1000 ms,
     * on a Handler bound to the calling thread's looper.
     */
    public final void showDelayedToast(String str) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                // The toast is handed to a runnable posted 1000 ms later.
                if (Build.VERSION.SDK_INT == 25) {
                    ToastCompat customToast = ToastCompat.makeText(this.appContext, str, Toast.LENGTH_SHORT);
                    customToast.setBadTokenListener(new ToastFailureCallback5(str));
                    customToast.show();
                    new Handler().postDelayed(new ToastDismissRunnable(customToast), 1000L);
                    return;
                }
                Toast toast = Toast.makeText(this.appContext, str, Toast.LENGTH_SHORT);
                toast.show();
                new Handler().postDelayed(new ToastDismissRunnable(toast), 1000L);
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("CameraMotionFragment::"), "BVRUltimateTAG");
        }
    }


}
