package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.AutoFitTextureView;
import com.selvitro.BVRUltimate.Camera.CameraAutofocusItem;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;
import com.selvitro.recorderengine.ML.GraphicOverlay;
import com.selvitro.BVRUltimate.ML.MotionPathOverlayView;
import com.selvitro.BVRUltimate.ML.MyPointFloat;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.OverlayView;
import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.Widgets.CharacterGridView;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.EglBase;

import org.osmdroid.views.MapView;

import androidx.appcompat.view.ContextThemeWrapper;
import com.google.common.primitives.Ints;
import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class SettingsDialogHost extends Fragment implements PermissionResultCallbacks {
   public MaterialButton settingsButton;
   public SwitchMaterial continuousSnapshotSwitch;
   public SwitchMaterial snapshotHdrSwitch;
   public SwitchMaterial audioDetectionSwitch;
   public SeekBar secondarySeekBar;
   public SeekBar motionSensitivitySeekBar;
   public SeekBar exposureSeekBar;
   public TextView motionSensitivityText;
   public TextView stabilityValueText;
   public View listPanel;
   public SharedPreferences preferences;
   /**
    * Set true by bindMainService only when bindService succeeds, and cleared by onStop's
    * getAndSet(false) just before it unbinds, so it marks an active binding to MainService;
    * startPreviewIfIdle and most menu actions test it. It is created in onCreate and is null
    * before that callback.
    */
   public AtomicBoolean isRecordingActive;
   public MainService mainService;
   public MaterialButton startButton;
   public MaterialButton pathButton;
   public boolean drawPathRecording;
   public MotionPathOverlayView motionPathOverlay;
   public LinearLayout motionPathLayout;
   public Context context;
   public MaterialButton labelsButton;
   public MaterialButton modeButton;
   public GraphicOverlay graphicOverlay;
   public MaterialButton aiButton;
   public UpdateRunnable updateRunnable;
   /**
    * Its state int selects what each big button does: the click handlers compare it with fixed
    * values such as 3, 9, 13 or 19 and either start a mode or write a new value and return to
    * preview. onCreate starts it at 1, and onStop replaces it with a fresh object at 2.
    */
   public DeviceInfo serviceState;
   public RecyclerView effectsRecycler;
   public MaterialButton snapshotButton;
   public RecyclerView shapeRecycler;
   public MaterialButton pictureButton;
   public MaterialButton recordButton;
   public MaterialButton stopButton;
   public androidx.fragment.app.FragmentActivity fragmentHost;
   public MaterialButton previewButton;
   public MaterialButton fullAutoButton;
   public Object previeSettingsState = null;
   public BottomNavigationView bottomNavigation = null;
   public LinearLayout cameraControlsLayout = null;
   /**
    * Extension id for each row of the extensions dialog, with -1 in row 0 for None; rebuilt each
    * time that dialog opens.
    */
   public ArrayList extensionItems = null;
   /**
    * Parsed from "listOpenCVDetectionMode7" in onStart. A value of 14 shows the stream buttons in
    * showMotionDetectionMode, 22 or more is reset to 3 there, and 4 or 12 skips the cellular model
    * check before motion detection starts.
    */
   public int detectionAlgorithm = 0;
   public int extensionMode = 0;
   public boolean flashOnRecording = false;
   /**
    * Raised while a mode switch or a panel toggle rewrites the views and lowered afterwards; it is
    * public so listeners that hold this fragment can read it.
    */
   public boolean updatingUi = false;
   public TextView statusTextView = null;
   /**
    * Created with the constructing thread's looper; onStop and onDestroyView remove updateRunnable
    * from it.
    */
   public final Handler handler = new Handler();
   public View rootView = null;
   /**
    * Same default as the "settings_motionSensetivity" preference restored in onViewCreated.
    */
   public int motionSensitivity = 15000;
   public View exposurePanel = null;
   public View motionPanel = null;
   public View stabilityPanel = null;
   public View pathPanel = null;
   public View pathPanelRecording = null;
   public TextView filterValueText = null;
   public View autoPanel = null;
   /**
    * Set by the reset menu item to the camera id whose exposure range it reads.
    */
   public String selectedCameraId = "0";
   public boolean useCamera2 = true;
   /**
    * Motion path in preview coordinates; applyMotionPathOverlayState needs at least 3 points and
    * otherwise reloads the stored path or builds the six-point default.
    */
   public MyPointFloat[] motionPathPoints = null;
   public MyPointFloat[] motionPathPointsRecording = null;
   public boolean drawMotionPath = false;
   public boolean drawMotionPathRecording = false;
   /**
    * Names shown in the latest scene, color effect and white balance dialogs, in dialog order,
    * kept on the fragment that the selection listeners receive.
    */
   public ArrayList sceneModeItems = null;
   public ArrayList effectItems = null;
   public ArrayList whiteBalanceItems = null;
   /**
    * Set by the show methods: 1 motion detection, 2 recording, 3 preview, 4 snapshot view.
    * applyMotionPathOverlayState shows the path bar only for 1.
    */
   public int viewType = 2;
   /**
    * Preview size used to scale the motion path; every reader falls back to 640 by 480 when a side
    * is zero or negative.
    */
   public int previewWidth = 640;
   public int previewHeight = 480;
   public int detectionMode = 0;
   /**
    * Filled from "listMotionPixelThreashold" when the threshold menu opens and used to preselect
    * the matching dialog entry.
    */
   public int motionPixelThreshold = 25;
   public AlertDialog3 motionConfirmationDialog = null;
   public Intent serviceIntent = null;
   public MapView mapView = null;
   /**
    * Character panel that handleRootTouch hides when a press lands outside it.
    */
   public View hintView = null;
   /**
    * Opacity given to the horizontal item lists.
    */
   public final float buttonAlpha;
   /**
    * Saved under "motion3DMode" by setMotion3DMode and restored with the toggle group in
    * onViewCreated; the snapshot start puts it in the intent only when above 0.
    */
   public int motion3DMode;
   public SeekBar filterSeekBar;
   public int unusedCounter;
   public ArrayList filterItems;
   /**
    * Mirrors "pref_test_mediacodec"; when true, handleRootTouch consumes every touch and drags the
    * preview offset.
    */
   public boolean mediaCodecTest;
   public AutoFitTextureView textureView;
   public CameraSurfaceView cameraSurfaceView;
   public AutoFitTextureView secondTextureView;
   public OverlayView overlayView;
   public ImageView previewImage;
   public TextView recordingStatusText;
   public TextView infoText;
   public TextView detailText;
   public TextView hintText;
   public TextView timerText;
   /**
    * One connection object for the fragment's lifetime, because unbindService must receive the
    * same instance that bindService got.
    */
   public final ServiceConnection2 serviceConnection;
   public boolean firstInit;

   /**
    * A public no-argument constructor lets the framework re-create the fragment; views,
    * preferences and the service state are filled later by the lifecycle callbacks.
    */
   public SettingsDialogHost() {
      new AtomicBoolean(false);
      this.buttonAlpha = 0.7F;
      this.motion3DMode = 0;
      this.filterSeekBar = null;
      this.unusedCounter = 0;
      this.filterItems = null;
      this.mediaCodecTest = false;
      this.textureView = null;
      this.cameraSurfaceView = null;
      this.secondTextureView = null;
      this.overlayView = null;
      this.previewImage = null;
      this.recordingStatusText = null;
      this.infoText = null;
      this.detailText = null;
      this.hintText = null;
      this.timerText = null;
      this.serviceConnection = new ServiceConnection2(this);
      this.firstInit = false;
   }

   @AfterPermissionGranted(2997)
   private void AudioSensorFragmentBigButtonStartWithPermission() {
      String[] permissions = PermissionSets.getBasePermissions(this.context);
      if (PermissionHelper2.hasPermissions(this.context, permissions)) {
         this.serviceState.state = 20;
         this.stopButton.setText(this.context.getResources().getString(R.string.str_audio_sensor_stop));
         Intent intent = new Intent(BVRApplication.appContext, MainService.class);
         intent.setAction("com.selvitro.BVRUltimate.action.StartAudioSensorService");
         // From API 26 a background app may not start a service with a plain startService call, so
         // startForegroundService is used there and older systems take the plain call.
         if (Build.VERSION.SDK_INT >= 26) {
            BVRApplication.appContext.startForegroundService(intent);
         } else {
            BVRApplication.appContext.startService(intent);
         }

         // Binding lets the fragment follow the service it just started; startPreviewIfIdle does
         // nothing when a binding already exists.
         this.startPreviewIfIdle();
         return;
      }

      PermissionHelper2.requestPermissions(this, "Camera & Audio Permissions required", 2997, permissions);
   }

   /**
    * Starts recording under request code 2994. With the base permissions it sets state 4, shows
    * "..." on the disabled record button while the running MainService instance handles the
    * StartAndRecord intent directly, and then binds if not bound yet. Without them it runs its own
    * request flow, whose rationale names notifications from API 33 on.
    */
   @AfterPermissionGranted(2994)
   private void CameraFragmentBigButtonStartWithPermission() {
      String[] permissions = PermissionSets.getBasePermissions(this.context);
      if (PermissionHelper2.hasPermissions(this.context, permissions)) {
         try {
            this.serviceState.state = 4;
            this.recordButton.setPressed(true);
            this.recordingStatusText.setText("");
            this.recordButton.setEnabled(false);
            this.recordButton.setText("...");
            // Baby monitoring and the filter camera are switched off with commit, which writes
            // synchronously, so both flags are already cleared when the service handles the start
            // intent a few lines later.
            if (this.preferences.getBoolean("chkWebRTCEnabled", false)) {
               this.preferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
               this.showDelayedToast("Switching from baby monitoring to recording");
            }

            if (this.preferences.getBoolean("chkFilterCamera", false)) {
               this.preferences.edit().putBoolean("chkFilterCamera", false).commit();
               this.showDelayedToast("Switching from filter camera");
            }

            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
            // MainService.instance is read statically; if it is null the NullPointerException
            // lands in the catch below, which puts the record button's label and pressed state
            // back.
            MainService.instance.handleIntent(intent);
            this.startPreviewIfIdle();
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());

            try {
               // context is null after onDetach, so the activity is used before the string
               // resource is read.
               if (this.context == null) {
                  this.context = this.getActivity();
               }

               this.recordButton.setText(this.context.getResources().getString(R.string.str_take_snapshot));
               this.recordButton.setPressed(false);
            } catch (Exception ex) {
               Log.e("BVRUltimateTAG", ex.toString());
            }
         }
         return;
      }

      String rationale = Build.VERSION.SDK_INT >= 33
            ? "Camera, audio & notifications permissions are needed for Android 13 or higher"
            : "Camera& audio permissions are needed for recording";
      // The requester is asked permission by permission whether a rationale should be shown; the
      // first yes opens the themed rationale dialog for all pending permissions, and if none needs
      // one the system request is made directly, both under request code 2994.
      PermissionRequester2 requester = new PermissionRequester2(this);
      String okText = requester.getContext().getString(android.R.string.ok);
      String cancelText = requester.getContext().getString(android.R.string.cancel);
      String[] requested = (String[]) permissions.clone();
      if (!PermissionHelper2.hasPermissions(requester.getContext(), (String[]) requested.clone())) {
         String[] pending = (String[]) requested.clone();
         for (String permission : pending) {
            if (requester.shouldShowRationale(permission)) {
               requester.showRationale(rationale, okText, cancelText, R.style.PermissionDialogTheme, 2994, pending);
               return;
            }
         }

         requester.requestPermissions(2994, pending);
         return;
      }

      // Reached when the requester's context already holds every permission: each entry is
      // reported as 0, which is PackageManager.PERMISSION_GRANTED, so the result handler sees a
      // full grant for 2994.
      String[] granted = (String[]) requested.clone();
      int[] results = new int[granted.length];
      for (int index = 0; index < granted.length; index++) {
         results[index] = 0;
      }

      PermissionHelper2.handlePermissionResult(2994, granted, results, requester.host);
   }

   /**
    * Starts motion detection once the motion and location permissions are granted (request code
    * 2996). Before sending StartMotionDetection it may stop and ask whether a detection model may
    * be downloaded over cellular, as decided in the labeled block below; after that question the
    * dialog's listeners take over.
    */
   @AfterPermissionGranted(2996)
   private void MotionDetectionFragmentBigButtonStartWithPermission() {
      String[] permissions = PermissionSets.getMotionLocationPermissions(this.context);
      if (PermissionHelper2.hasPermissions(this.context, permissions)) {
         // Falls through to starting detection unless a model must be downloaded over cellular
         checkModel: {
            try {
               // wifiOnly defaults to true, so without the setting a cellular connection counts as
               // not allowed.
               boolean wifiOnly = this.preferences.getBoolean("chkallowOnlyOnWifiModel", true);
               // The mode string defaults to "3"; on a 32-bit ARM build it is read again with
               // default "0", which only matters when the preference is unset.
               this.detectionMode = Integer.parseInt(this.preferences.getString("listOpenCVDetectionMode7", "3"));
               if (this.isArmDevice()) {
                  this.detectionMode = Integer.parseInt(this.preferences.getString("listOpenCVDetectionMode7", "0"));
               }

               int mode = this.detectionMode;
               // Modes 0 to 3 never ask. Example: mode 5 on a cellular network with wifiOnly true
               // and no model file on disk reaches the dialog, while the same mode on Wi-Fi breaks
               // out and starts detection at once.
               if (mode == 1 || mode == 0 || mode == 2 || mode == 3) {
                  break checkModel;
               }

               // detectionAlgorithm is the value parsed in onStart, not the mode just read; 4 or
               // 12 also skips the check.
               int algorithm = this.detectionAlgorithm;
               if (algorithm == 4 || algorithm == 12) {
                  break checkModel;
               }

               try {
                  NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                  if (activeNetworkInfo != null) {
                     activeNetworkInfo.isConnectedOrConnecting();
                  }

                  // With no active network, getType throws and the catch lets detection start
                  // without the dialog.
                  if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || !wifiOnly) {
                     break checkModel;
                  }
               } catch (Exception e) {
                  Log.e("BVRUltimateTAG", e.toString());
                  break checkModel;
               }

               // The model file name comes from the service for the chosen mode and is looked up
               // in the app's files directory, which is created if missing; an existing file means
               // nothing needs downloading.
               String modelFileName = this.mainService.getModelFileName(this.detectionMode);
               File filesDir = new File(this.context.getFilesDir().toURI());
               if (!filesDir.exists()) {
                  filesDir.mkdirs();
               }

               if (new File(filesDir, modelFileName).exists()) {
                  break checkModel;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
               break checkModel;
            }

            // Only reached when no break fired: the dialog is shown, kept in
            // motionConfirmationDialog, and the method returns without starting detection.
            try {
               ContextThemeWrapper themedContext = new ContextThemeWrapper(this.context, R.style.BVRAlertDialogTheme);
               AlertDialogBuilder builder = new AlertDialogBuilder(themedContext, 0);
               builder.setTitle("No Wifi");
               Spanned message = Html.fromHtml("<b>Allow cellular downloading of the model?</b><br/>model size can vary between 4 ~ 20 Megabytes");
               builder.params.message = message;
               builder.setPositiveButton("OK", new CellularConfirmListener(this));
               builder.setNegativeButton("Cancel", new CellularCancelListener(this));
               this.motionConfirmationDialog = builder.show();
               return;
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }
         }

         // Start path: the motion button shows "..." and is disabled, the status text is cleared,
         // competing modes are switched off, and the running service handles the
         // StartMotionDetection intent directly.
         try {
            this.snapshotButton.setText("...");
            this.statusTextView.setText("");
            this.snapshotButton.setEnabled(false);
            if (this.preferences.getBoolean("chkWebRTCEnabled", false)) {
               this.preferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
               this.showDelayedToast("Switching from baby monitoring to recording");
            }

            if (this.preferences.getBoolean("chkFilterCamera", false)) {
               this.preferences.edit().putBoolean("chkFilterCamera", false).commit();
               this.showDelayedToast("Switching from filter camera");
            }

            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartMotionDetection");
            MainService.instance.handleIntent(intent);
            this.startPreviewIfIdle();
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
         }
         return;
      }

      // Same request flow as the recording start, under request code 2996 with a motion-specific
      // rationale.
      String rationale = Build.VERSION.SDK_INT >= 33
            ? "Camera, audio & notification permission are needed for Android 13 or higher"
            : "BVR Pro needs camera, audio and external storage permissions for motion detection";
      PermissionRequester2 requester = new PermissionRequester2(this);
      String okText = requester.getContext().getString(android.R.string.ok);
      String cancelText = requester.getContext().getString(android.R.string.cancel);
      String[] requested = (String[]) permissions.clone();
      if (!PermissionHelper2.hasPermissions(requester.getContext(), (String[]) requested.clone())) {
         String[] pending = (String[]) requested.clone();
         for (String permission : pending) {
            if (requester.shouldShowRationale(permission)) {
               requester.showRationale(rationale, okText, cancelText, R.style.PermissionDialogTheme, 2996, pending);
               return;
            }
         }

         requester.requestPermissions(2996, pending);
         return;
      }

      String[] granted = (String[]) requested.clone();
      int[] results = new int[granted.length];
      for (int index = 0; index < granted.length; index++) {
         results[index] = 0;
      }

      PermissionHelper2.handlePermissionResult(2996, granted, results, requester.host);
   }

   /**
    * Returns the service to plain preview, which is how every running mode is stopped, and starts
    * the service when it is not running. Needs the camera and notification permissions under
    * request code 2993.
    */
   @AfterPermissionGranted(2993)
   private void PreviewServiceFragmentBigButtonStartWithPermission() {
      String[] permissions = PermissionSets.getCameraNotificationPermissions(this.context);
      if (PermissionHelper2.hasPermissions(this.context, permissions)) {
         try {
            // Preferences may not be loaded yet when this runs from a permission callback, so they
            // are fetched and cached on the field.
            SharedPreferences prefs = this.preferences;
            if (prefs == null) {
               prefs = PreferencesHelper.getPreferences(this.context);
               this.preferences = prefs;
            }

            if (prefs.getBoolean("chkWebRTCEnabled", false)) {
               this.preferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
               this.showDelayedToast("Switching from baby monitoring to recording");
            }

            this.recordButton.setEnabled(false);
            this.recordButton.setText("Stopping");

            // The preview intent is kept in serviceIntent and handed to the service below when it
            // is already running.
            try {
               this.serviceIntent = new Intent(BVRApplication.appContext, MainService.class);
               this.serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartPreviewService");
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            // While bound to a running service, a serviceMode other than 50 is stopped through
            // stopRecordingAndPreview with a preview intent, and with mode 50 nothing is sent.
            // Either way the method returns here whenever mainService is set.
            if (MainService.isRunning && this.isRecordingActive.get()) {
               MainService service = this.mainService;
               if (service != null) {
                  if (service.serviceMode != 50) {
                     Intent intent = new Intent();
                     intent.setAction("com.selvitro.BVRUltimate.action.StartPreviewService");
                     service.log("MainService: StopRecordingAndPreviewFromFragment -> preview");
                     service.stopRecordingAndPreview(intent);
                  }

                  return;
               }
            }

            // Running but not bound: the service handles the preview intent directly. Not running:
            // it is started with the FakeBind action first, because bindMainService does not
            // create the service by itself.
            if (MainService.isRunning) {
               MainService.instance.handleIntent(this.serviceIntent);
            } else {
               if (this.preferences.getBoolean("chkWebRTCEnabled", false)) {
                  this.preferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
                  this.showDelayedToast("Switching from baby monitoring to recording");
               }

               if (this.preferences.getBoolean("chkFilterCamera", false)) {
                  this.preferences.edit().putBoolean("chkFilterCamera", false).commit();
                  this.showDelayedToast("Switching from filter camera");
               }

               Intent intent = new Intent(BVRApplication.appContext, MainService.class);
               intent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
               BVRApplication.appContext.startService(intent);
               this.bindMainService();
            }
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
         }
         return;
      }

      String rationale = Build.VERSION.SDK_INT >= 33
            ? "Camera & notifications permissions are needed for Android 13 or higher"
            : "Camera & notifications permissions are needed for preview";
      PermissionRequester2 requester = new PermissionRequester2(this);
      String okText = requester.getContext().getString(android.R.string.ok);
      String cancelText = requester.getContext().getString(android.R.string.cancel);
      String[] requested = (String[]) permissions.clone();
      if (!PermissionHelper2.hasPermissions(requester.getContext(), (String[]) requested.clone())) {
         String[] pending = (String[]) requested.clone();
         for (String permission : pending) {
            if (requester.shouldShowRationale(permission)) {
               requester.showRationale(rationale, okText, cancelText, R.style.PermissionDialogTheme, 2993, pending);
               return;
            }
         }

         requester.requestPermissions(2993, pending);
         return;
      }

      // Already granted: each permission is reported as granted (0) to the handler under 2993.
      Object host = requester.host;
      String[] granted = (String[]) requested.clone();
      int[] results = new int[granted.length];
      for (int index = 0; index < granted.length; index++) {
         results[index] = 0;
      }

      PermissionHelper2.handlePermissionResult(2993, granted, results, host);
   }

   /**
    * Starts snapshot capture after the permissions from getCoarseLocationPermissions are granted
    * (request code 2995). It sets state 10, relabels the picture button as stop and sends one of
    * two snapshot listener actions to the running service, then binds if needed.
    */
   @AfterPermissionGranted(2995)
   private void SnapshotFragmentBigButtonStartWithPermission() {
      String[] permissions = PermissionSets.getCoarseLocationPermissions(this.context);
      if (PermissionHelper2.hasPermissions(this.context, permissions)) {
         try {
            if (this.context == null) {
               this.context = this.getActivity();
            }

            this.serviceState.state = 10;
            this.pictureButton.setText(this.context.getResources().getString(R.string.str_stop_snapshot));
            this.serviceState.state = 10;
            if (this.preferences.getBoolean("chkWebRTCEnabled", false)) {
               this.preferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
               this.showDelayedToast("Switching from baby monitoring to recording");
            }

            // The continuous switch picks the action; checked selects the ContinuousSnapshoting
            // variant and also sets the "swContinous" extra to true.
            String action = "com.selvitro.BVRUltimate.action.StartAndSnapshotListener";
            if (this.continuousSnapshotSwitch.isChecked()) {
               action = "com.selvitro.BVRUltimate.action.StartAndSnapshotListenerContinuousSnapshoting";
            }

            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.putExtra("swSnapshotHdr", this.snapshotHdrSwitch.isChecked());
            intent.putExtra("swContinous", this.continuousSnapshotSwitch.isChecked());
            // Mode 0 adds no extra at all, so the service only receives a 3D mode above 0 (1 or 2
            // from the toggle group).
            if (this.motion3DMode > 0) {
               intent.putExtra("motion3DMode", this.motion3DMode);
            }

            intent.setAction(action);
            MainService.instance.handleIntent(intent);
            this.startPreviewIfIdle();
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
         }
         return;
      }

      String rationale = Build.VERSION.SDK_INT >= 33
            ? "Camera & notification permission are needed for Android 13 or higher"
            : "Camera, external and storage notification permission are needed";
      PermissionRequester2 requester = new PermissionRequester2(this);
      String okText = requester.getContext().getString(android.R.string.ok);
      String cancelText = requester.getContext().getString(android.R.string.cancel);
      String[] requested = (String[]) permissions.clone();
      if (!PermissionHelper2.hasPermissions(requester.getContext(), (String[]) requested.clone())) {
         String[] pending = (String[]) requested.clone();
         for (String permission : pending) {
            if (requester.shouldShowRationale(permission)) {
               requester.showRationale(rationale, okText, cancelText, R.style.PermissionDialogTheme, 2995, pending);
               return;
            }
         }

         requester.requestPermissions(2995, pending);
         return;
      }

      String[] granted = (String[]) requested.clone();
      int[] results = new int[granted.length];
      for (int index = 0; index < granted.length; index++) {
         results[index] = 0;
      }

      PermissionHelper2.handlePermissionResult(2995, granted, results, requester.host);
   }

   /**
    * Loads the exposure compensation range into exposureSeekBar and wires the zoom controls beside
    * it. Runs only while bound with a service; it first turns full automatic off through
    * restartPreviewWithAutomatic(false), which restarts the preview only when the stored setting
    * was still on.
    */
   public final void applyBrightness() {
      String cameraId;
      try {
         this.isRecordingActive.get();
         if (!this.isRecordingActive.get() || this.mainService == null) {
            this.isRecordingActive.get();
            return;
         }

         this.restartPreviewWithAutomatic(false);
         cameraId = this.mainService.cameraId;
         if (cameraId == null) {
            cameraId = "0";
         }
      } catch (Exception e) {
         ErrorLog.logError(e, "SetBrighness failed: ", "BVRUltimateTAG");
         Log.e("BVRUltimateTAG", "SetBrighness failed", e);
         return;
      }

      // If reading max fails after min was obtained, max becomes 0 and the range shrinks to -min;
      // if both reads fail the bar ends with a maximum of 0.
      int min = 0;
      try {
         int max;
         try {
            min = Camera2ApiManager.getExposureCompensationMin(this.context, cameraId, this.preferences);
            max = Camera2ApiManager.getExposureCompensationMax(this.context, cameraId, this.preferences);
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", "SetBrighness: GetExposureMin/Max failed: " + e);
            Log.e("BVRUltimateTAG", "SetBrighness GetExposureMin/Max failed", e);
            max = 0;
         }

         // Progress is an offset from min. Example: min -12 and max 12 give range 24 and middle
         // 12; a saved progress of 30 passes max (-12 + 30 = 18 > 12) and becomes 24, the far end.
         // An odd range of 5 gives round(2.5) = 3 as the default.
         int range = max - min;
         int middle = Math.round(range / 2.0F);
         int progress = this.preferences.getInt("ExposurePreview", middle);
         if (min + progress > max) {
            progress = range;
         }

         // Negative stored values clamp to 0 and a negative range to a maximum of 0, so the
         // SeekBar always gets valid bounds.
         int clampedProgress = progress < 0 ? 0 : progress;
         int seekMax = Math.max(0, range);
         this.exposureSeekBar.setMax(seekMax);
         this.exposureSeekBar.setProgress(clampedProgress);
         // The zoom-style buttons step exposure through their own listeners; without the
         // exposureZoom view in the layout the method stops after setting the bar.
         ZoomControls controls = (ZoomControls) this.rootView.findViewById(R.id.exposureZoom);
         if (controls == null) {
            Log.e("BVRUltimateTAG", "SetBrighness: exposure_seekbar_zoom is null");
            return;
         }

         controls.setOnZoomInClickListener(new ExposureUpClickListener(this));
         controls.setOnZoomOutClickListener(new ExposureDownClickListener(this));
      } catch (Exception e) {
         ErrorLog.logError(e, "SetBrighness failed: ", "BVRUltimateTAG");
         Log.e("BVRUltimateTAG", "SetBrighness failed", e);
      }
   }

   /**
    * Disables all four start buttons together; startPreviewIfIdle uses it while a binding is set
    * up, and resetButtonStates turns them back on.
    */
   public final void setControlsEnabled(boolean enabled) {
      this.snapshotButton.setEnabled(enabled);
      this.pictureButton.setEnabled(enabled);
      this.recordButton.setEnabled(enabled);
      this.stopButton.setEnabled(enabled);
   }

   /**
    * Restores every start button to enabled, unpressed and its start label; onStop calls it after
    * unbinding. The stream button is only made visible here under the media codec test preference
    * and is never hidden here.
    */
   public final void resetButtonStates() {
      try {
         if (this.context == null) {
            this.context = this.getActivity();
         }

         this.snapshotButton.setEnabled(true);
         this.snapshotButton.setText(this.context.getResources().getString(R.string.str_start_motion));
         this.snapshotButton.setPressed(false);
         this.pictureButton.setEnabled(true);
         this.pictureButton.setPressed(false);
         this.pictureButton.setText(this.context.getResources().getString(R.string.str_start_snapshot));
         this.recordButton.setEnabled(true);
         this.recordButton.setPressed(false);
         this.recordButton.setText(this.context.getResources().getString(R.string.str_take_snapshot));
         this.stopButton.setEnabled(true);
         this.stopButton.setPressed(false);
         this.stopButton.setText("Start");
         if (this.preferences.getBoolean("pref_test_mediacodec", false)) {
            this.previewButton.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Builds a horizontal list (orientation 0) with one item, id 0 labelled "Default", added
    * through FilterItemLists.add; selections go to SubShaderListener. It sets the adapter on the
    * same shapeList view as setupShapeList, so whichever runs last decides its content.
    */
   public final void setupMotionPathList() {
      this.shapeRecycler = (RecyclerView) this.rootView.findViewById(R.id.shapeList);
      this.shapeRecycler.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
      this.shapeRecycler.setItemAnimator(new RecyclerAdapter());
      this.shapeRecycler.setAlpha(this.buttonAlpha);
      ArrayList items = new ArrayList<>();
      FilterListenerHolder adapter = new FilterListenerHolder(items);
      adapter.listener = new SubShaderListener(this);
      FilterItemLists.add(0, "Default", items);
      this.shapeRecycler.setAdapter(adapter);
      this.shapeRecycler.setAlpha(this.buttonAlpha);
      this.shapeRecycler.setVisibility(View.VISIBLE);
   }

   /**
    * Switches the controls to motion detection (viewType 1): the motion and AI buttons show, the
    * record, audio and picture buttons hide, and the motion path bar and sensitivity panel appear.
    * Unlike the other show methods it checks each view for null and resets updatingUi in a finally
    * block.
    */
   public final void showMotionDetectionMode() {
      try {
         if (this.context == null || this.rootView == null) {
            return;
         }

         this.updatingUi = true;
         RelativeLayout topLayout = (RelativeLayout) this.rootView.findViewById(R.id.topPanel);
         if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
         }

         this.viewType = 1;
         if (this.aiButton != null) {
            this.updateAiButtonLabel();
            this.aiButton.setVisibility(View.VISIBLE);
            this.aiButton.bringToFront();
         }

         if (this.snapshotButton != null) {
            this.snapshotButton.setVisibility(View.VISIBLE);
         }

         if (this.pictureButton != null) {
            this.pictureButton.setVisibility(View.GONE);
         }

         // Algorithm 14 is the only value that shows the stream buttons; previewButton and
         // fullAutoButton are the same btnStream and btnStreamAuto views looked up again below, so
         // both lookups get the same visibility.
         boolean faceMode = this.detectionAlgorithm == 14;
         if (this.previewButton != null) {
            this.previewButton.setVisibility(faceMode ? View.VISIBLE : View.GONE);
         }

         if (this.fullAutoButton != null) {
            this.fullAutoButton.setVisibility(faceMode ? View.VISIBLE : View.GONE);
         }

         MaterialButton previewModeButton = (MaterialButton) this.rootView.findViewById(R.id.btnStream);
         MaterialButton fullAutoModeButton = (MaterialButton) this.rootView.findViewById(R.id.btnStreamAuto);
         if (previewModeButton != null) {
            previewModeButton.setVisibility(faceMode ? View.VISIBLE : View.GONE);
            if (faceMode) {
               previewModeButton.setBackgroundResource(R.drawable.bg_face_button);
            }
         }

         if (fullAutoModeButton != null) {
            fullAutoModeButton.setVisibility(faceMode ? View.VISIBLE : View.GONE);
         }

         if (this.recordButton != null) {
            this.recordButton.setVisibility(View.GONE);
         }

         if (this.stopButton != null) {
            this.stopButton.setVisibility(View.GONE);
         }

         this.hideOverlays();
         // The camera controls row is only touched on API 30 and later, matching the show methods
         // that reveal it.
         if (Build.VERSION.SDK_INT >= 30 && this.cameraControlsLayout != null) {
            this.cameraControlsLayout.setVisibility(View.GONE);
         }

         // Values 22 and up are put back to 3 in the field and in "listOpenCVDetectionMode7", and
         // a toast reports the reset.
         if (this.detectionAlgorithm >= 22) {
            this.detectionAlgorithm = 3;
            this.preferences.edit().putString("listOpenCVDetectionMode7", "3").apply();
            this.showToast("algorithm reseted");
         }

         RelativeLayout autoLayout = (RelativeLayout) this.rootView.findViewById(R.id.panelSensitivity);
         if (autoLayout != null) {
            autoLayout.setVisibility(View.VISIBLE);
         }

         if (this.motionPathLayout != null) {
            this.motionPathLayout.setVisibility(View.VISIBLE);
            this.motionPathLayout.bringToFront();
         }

         // viewType must already be 1 here, because applyMotionPathOverlayState uses it to keep
         // the path bar visible; that call also brings the overlay to the front, so the bar is
         // raised again afterwards.
         this.drawMotionPath = this.preferences.getBoolean("IsDrawMotionPath", false);
         this.applyMotionPathOverlayState();
         if (this.motionPathLayout != null) {
            this.motionPathLayout.bringToFront();
         }

         // invalidateOptionsMenu makes the activity rebuild its menu for the new mode; failures
         // such as a context that is not an Activity are ignored.
         try {
            ((Activity) this.context).invalidateOptionsMenu();
         } catch (Exception ignored) {
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", "SetMotionDetectionMode failed", e);
      } finally {
         this.updatingUi = false;
      }
   }

   /**
    * Switches to recording (viewType 2): the record button shows, the picture button only under
    * the media codec test preference, and the camera controls row on API 30 and later. It
    * dereferences rootView and the button fields without checks, so it must run after
    * onViewCreated.
    */
   public final void showRecordingMode() {
      if (this.context != null) {
         this.updatingUi = true;
         ((RelativeLayout) this.rootView.findViewById(R.id.topPanel)).setVisibility(View.GONE);
         ((RelativeLayout) this.rootView.findViewById(R.id.barControls)).setVisibility(View.GONE);
         this.viewType = 2;
         if (this.aiButton != null) {
            this.aiButton.setVisibility(View.GONE);
         }

         MaterialButton previewModeButton = (MaterialButton) this.rootView.findViewById(R.id.btnStream);
         previewModeButton.setBackgroundResource(R.drawable.bg_preview_button);
         this.previewButton.setVisibility(View.GONE);
         this.hideOverlays();
         this.snapshotButton.setVisibility(View.GONE);
         if (this.preferences.getBoolean("pref_test_mediacodec", false)) {
            this.pictureButton.setVisibility(View.VISIBLE);
         } else {
            this.pictureButton.setVisibility(View.GONE);
         }

         this.recordButton.setVisibility(View.VISIBLE);
         previewModeButton.setVisibility(View.GONE);
         this.stopButton.setVisibility(View.GONE);
         if (Build.VERSION.SDK_INT >= 30) {
            this.cameraControlsLayout.setVisibility(View.VISIBLE);
         }

         ((Activity) this.context).invalidateOptionsMenu();
         this.updatingUi = false;
         // The recording path flag is refreshed from preferences, then forced on when
         // drawPathRecording was set in onStart.
         this.drawMotionPathRecording = this.preferences.getBoolean("IsDrawMotionPathRecording", false);
         if (this.drawPathRecording) {
            this.drawMotionPathRecording = true;
         }
      }
   }

   /**
    * Switches to preview (viewType 3): the top panel, picture and stream buttons show, the record,
    * motion and audio buttons hide, and the camera controls row is hidden on API 30 and later.
    */
   public final void showPreviewMode() {
      if (this.context != null) {
         this.updatingUi = true;
         ((RelativeLayout) this.rootView.findViewById(R.id.topPanel)).setVisibility(View.VISIBLE);
         ((RelativeLayout) this.rootView.findViewById(R.id.barControls)).setVisibility(View.GONE);
         MaterialButton previewModeButton = (MaterialButton) this.rootView.findViewById(R.id.btnStream);
         previewModeButton.setVisibility(View.VISIBLE);
         previewModeButton.setBackgroundResource(R.drawable.bg_preview_button);
         this.hideOverlays();
         this.viewType = 3;
         if (this.aiButton != null) {
            this.aiButton.setVisibility(View.GONE);
         }

         this.snapshotButton.setVisibility(View.GONE);
         this.pictureButton.setVisibility(View.VISIBLE);
         this.previewButton.setVisibility(View.VISIBLE);
         this.stopButton.setVisibility(View.GONE);
         this.recordButton.setVisibility(View.GONE);
         if (Build.VERSION.SDK_INT >= 30) {
            this.cameraControlsLayout.setVisibility(View.GONE);
         }

         ((Activity) this.context).invalidateOptionsMenu();
         this.updatingUi = false;
      }
   }

   /**
    * Fills the shapeList view with four entries, in order Rectangle (1), Circle (0), Selfie (23)
    * and Matrix (3); ShapeSelectListener receives the selection. The numbers are the values given
    * to FilterItem, not list positions.
    */
   public final void setupShapeList() {
      this.shapeRecycler = (RecyclerView) this.rootView.findViewById(R.id.shapeList);
      this.shapeRecycler.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
      this.shapeRecycler.setItemAnimator(new RecyclerAdapter());
      ArrayList items = new ArrayList<>();
      FilterListenerHolder adapter = new FilterListenerHolder(items);
      adapter.listener = new ShapeSelectListener(this);
      items.add(new FilterItem("Rectangle", 1));
      items.add(new FilterItem("Circle", 0));
      items.add(new FilterItem("Selfie", 23));
      items.add(new FilterItem("Matrix", 3));
      this.shapeRecycler.setAdapter(adapter);
      this.shapeRecycler.setAlpha(this.buttonAlpha);
      this.shapeRecycler.setVisibility(View.VISIBLE);
   }

   /**
    * Shows a short toast only while the activity exists and is not finishing. On API 25 it uses
    * ToastCompat with a listener for the bad window token error plain toasts can raise on that
    * release; every other level uses Toast directly.
    */
   public final void showToast(String message) {
      try {
         Activity activity = this.getActivity();
         if (activity != null && !activity.isFinishing()) {
            try {
               if (Build.VERSION.SDK_INT == 25) {
                  ToastCompat toast = ToastCompat.makeText(this.context, message, Toast.LENGTH_SHORT);
                  toast.setBadTokenListener(new ToastFailureCallback3(message));
                  toast.show();
               } else {
                  Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }
         }
      } catch (Exception e) {
         ExceptionLogger.logException(e, new StringBuilder("ToastMe::"), "BVRUltimateTAG");
      }
   }

   /**
    * Same checks as showToast, but the toast is also handed to DelayedCancelRunnable after 1000
    * ms. new Handler() binds to the calling thread's looper, so this must run on a looper thread
    * such as the main thread; otherwise the constructor throws and the catch logs it.
    */
   public final void showDelayedToast(String message) {
      try {
         Activity activity = this.getActivity();
         if (activity != null && !activity.isFinishing()) {
            try {
               if (Build.VERSION.SDK_INT == 25) {
                  ToastCompat toast = ToastCompat.makeText(this.context, message, Toast.LENGTH_SHORT);
                  toast.setBadTokenListener(new ToastFailureCallback3(message));
                  toast.show();
                  new Handler().postDelayed(new DelayedCancelRunnable(toast), 1000L);
               } else {
                  Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
                  toast.show();
                  new Handler().postDelayed(new DelayedCancelRunnable(toast), 1000L);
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
    * Stores the optical zoom factor only when a service is attached, with a synchronous commit,
    * and then asks that service to apply its preview settings.
    */
   public final void setOpticalZoom(float zoom) {
      try {
         if (this.mainService != null) {
            this.preferences.edit().putFloat("ZoomPreviewOptical", zoom).commit();
            this.mainService.applyPreviewSettings();
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Brings the path overlay and the service in line with drawMotionPath: when on it persists the
    * flag and points, shows the overlay and sends the points to the service; when off it clears
    * both. bindMotionPathListener runs first so the overlay is found and carries
    * MotionPathUpdateListener.
    */
   public final void applyMotionPathOverlayState() {
      try {
         this.bindMotionPathListener();
         if (this.motionPathOverlay == null) {
            this.showToast("Path overlay missing");
            return;
         }

         // The source size is the preview size turned to the camera orientation. Example: a 640 by
         // 480 preview at orientation 90 gives a source 480 wide and 640 high, while 0 or 180
         // keeps 640 by 480. Non-positive preview sides fall back to 640 and 480 first.
         int sourceWidth = this.previewWidth > 0 ? this.previewWidth : 640;
         int height = this.previewHeight > 0 ? this.previewHeight : 480;
         int orientation;
         try {
            orientation = this.mainService != null ? this.mainService.cameraOrientation : 0;
         } catch (Exception e) {
            orientation = 0;
         }

         if (orientation == 90 || orientation == 270) {
            sourceWidth = height;
         }

         int sourceHeight = this.previewWidth > 0 ? this.previewWidth : 640;
         int previewHeightValue = this.previewHeight > 0 ? this.previewHeight : 480;
         int secondOrientation;
         try {
            secondOrientation = this.mainService != null ? this.mainService.cameraOrientation : 0;
         } catch (Exception e) {
            secondOrientation = 0;
         }

         if (secondOrientation != 90 && secondOrientation != 270) {
            sourceHeight = previewHeightValue;
         }

         // The path bar is only visible in motion detection mode (viewType 1).
         if (this.motionPathLayout != null) {
            this.motionPathLayout.setVisibility(this.viewType == 1 ? View.VISIBLE : View.GONE);
            this.motionPathLayout.bringToFront();
         }

         if (this.drawMotionPath) {
            // Fewer than 3 points cannot enclose an area, so the path is reloaded from
            // "strListMyPoints" or rebuilt as the default six-point path.
            if (this.motionPathPoints == null || this.motionPathPoints.length < 3) {
               this.motionPathPoints = this.loadOrCreateDefaultMotionPath();
            }

            // Flag and serialized points are written together so the next load finds both; here
            // the overlay is made non-clickable and non-focusable, whereas the path menu item
            // makes it clickable and focusable.
            this.preferences.edit().putBoolean("IsDrawMotionPath", true).putString("strListMyPoints", ObjectSerializer.serialize(this.motionPathPoints)).apply();
            this.motionPathOverlay.setVisibility(View.VISIBLE);
            this.motionPathOverlay.bringToFront();
            this.motionPathOverlay.setEnabled(true);
            this.motionPathOverlay.setClickable(false);
            this.motionPathOverlay.setFocusable(false);
            this.motionPathOverlay.setSourceSize(sourceWidth, sourceHeight);
            this.motionPathOverlay.setPoints(this.motionPathPoints);
            if (this.mainService != null) {
               this.mainService.setMotionPath(this.motionPathPoints);
            }

            int pointCount = this.motionPathPoints.length;
         } else {
            this.preferences.edit().putBoolean("IsDrawMotionPath", false).apply();
            this.motionPathOverlay.setVisibility(View.GONE);
            this.motionPathOverlay.setPoints(null);
            if (this.mainService != null) {
               this.mainService.setMotionPath(null);
            }
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", "applyMotionPathOverlayState failed", e);
      }
   }

   /**
    * Another name for applyMotionPathOverlayState; both do the same work.
    */
   public final void applyMotionPathOverlay() {
      this.applyMotionPathOverlayState();
   }

   /**
    * Turns the codec preview's detail enhancement on or off. The bound service is preferred, then
    * the static instance while the service runs. The flag goes into the service preferences, the
    * surface view and its renderer's preferences; with no service nothing is stored and only a
    * warning is logged.
    */
   public final void setMediaCodecDetailBoost(boolean enabled) {
      MainService service = this.mainService;
      if (service == null) {
         if (MainService.isRunning) {
            service = MainService.instance;
         } else {
            service = null;
         }
      }

      if (service != null) {
         SharedPreferences servicePreferences = service.preferences;
         if (servicePreferences != null) {
            servicePreferences.edit().putBoolean("pref_codec_detail_boost", enabled).apply();
         }

         try {
            CameraSurfaceView surfaceView = service.cameraSurfaceView;
            if (surfaceView != null) {
               surfaceView.setDetailEnhancement(enabled);
               if (service.cameraSurfaceView.renderer != null) {
                  SharedPreferences rendererPreferences = service.cameraSurfaceView.renderer.preferences;
                  if (rendererPreferences != null) {
                     rendererPreferences.edit().putBoolean("pref_codec_detail_boost", enabled).apply();
                  }
               }
            }
         } catch (Throwable e) {
            ErrorLogger5.logError("SetMediaCodecDetailEnhancement: ", e, service);
         }
         return;
      }

      Log.w("BVRUltimateTAG", "MediaCodec Detail+ queued for next session=" + enabled);
   }

   /**
    * Moves the exposure bar by delta, saves both the bar position and the real compensation value,
    * and asks the service to apply them.
    */
   public final void changeExposure(SeekBar seekBar, int delta) {
      try {
         int progress = seekBar.getProgress();
         int newProgress = delta + progress;
         int min = 0;
         // The new position is clamped to [0, max]. Example: progress 10, delta +1 and max 24 give
         // 11; delta -20 gives 0.
         if (newProgress < 0) {
            newProgress = 0;
         } else if (newProgress > seekBar.getMax()) {
            newProgress = seekBar.getMax();
         }

         seekBar.getMax();

         try {
            String cameraId;
            if (this.mainService != null) {
               cameraId = this.mainService.cameraId;
               if (cameraId == null) {
                  cameraId = "0";
               }
            } else {
               cameraId = null;
            }

            // Only min is used: the real value is min plus the position. With min -12 and position
            // 11 the saved "ExposurePreviewReal" is -1. If the lookup fails min stays 0 and the
            // real value equals the position; without a service a null camera id is passed.
            min = Camera2ApiManager.getExposureCompensationMin(this.context, cameraId, this.preferences);
            Camera2ApiManager.getExposureCompensationMax(this.context, cameraId, this.preferences);
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", "changeSeekbar get exposure range failed", e);
         }

         int realExposure = min + newProgress;
         seekBar.getMax();
         // The bar is only set when the value moved, but both preferences are written even when
         // clamping left it unchanged.
         if (newProgress != progress) {
            seekBar.setProgress(newProgress);
         }

         this.preferences.edit().putInt("ExposurePreview", newProgress).putInt("ExposurePreviewReal", realExposure).apply();
         if (this.mainService != null) {
            this.mainService.applyPreviewSettings();
         }
      } catch (Exception e) {
         ErrorLog.logError(e, "changeSeekbar exposure failed: ", "BVRUltimateTAG");
         Log.e("BVRUltimateTAG", "changeSeekbar exposure failed", e);
      }
   }

   /**
    * Hides all six option panels at once when any of them is showing. All six fields are set in
    * onViewCreated and are dereferenced without null checks, so this must not run before it.
    */
   public final void hideOverlays() {
      if (this.exposurePanel.getVisibility() == View.VISIBLE || this.pathPanel.getVisibility() == View.VISIBLE || this.autoPanel.getVisibility() == View.VISIBLE || this.stabilityPanel.getVisibility() == View.VISIBLE || this.motionPanel.getVisibility() == View.VISIBLE || this.pathPanelRecording.getVisibility() == View.VISIBLE) {
         this.exposurePanel.setVisibility(View.GONE);
         this.pathPanel.setVisibility(View.GONE);
         this.pathPanelRecording.setVisibility(View.GONE);
         this.autoPanel.setVisibility(View.GONE);
         this.stabilityPanel.setVisibility(View.GONE);
         this.motionPanel.setVisibility(View.GONE);
      }
   }

   /**
    * Finds the overlay in rootView when the field is empty and installs a new
    * MotionPathUpdateListener each time, replacing the MotionPathViewListener set in
    * onViewCreated. Logs and returns when neither the field nor the layout yields an overlay.
    */
   public final void bindMotionPathListener() {
      MotionPathOverlayView overlay = this.motionPathOverlay;
      if (overlay == null && this.rootView != null) {
         overlay = (MotionPathOverlayView) this.rootView.findViewById(R.id.motionPathOverlay);
         this.motionPathOverlay = overlay;
      }

      if (overlay == null) {
         Log.e("BVRUltimateTAG", "motionPathOverlay is null");
         return;
      }

      overlay.setListener(new MotionPathUpdateListener(this));
   }

   /**
    * Touch handler for the root view. A press outside a visible hint panel hides it and consumes
    * the event. In media codec test mode every event is consumed, and move events pan the preview
    * by writing an offset into the surface view and the renderer's transform matrix.
    */
   public final boolean handleRootTouch(MotionEvent event) {
      try {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.hintView != null && this.hintView.getVisibility() == View.VISIBLE) {
               int[] location = new int[2];
               this.hintView.getLocationOnScreen(location);
               float rawX = event.getRawX();
               float rawY = event.getRawY();
               float left = location[0];
               float top = location[1];
               float right = this.hintView.getWidth() + left;
               float bottom = this.hintView.getHeight() + top;
               // a touch outside the hint closes it
               if (!(rawX >= left) || !(rawX <= right) || !(rawY >= top) || !(rawY <= bottom)) {
                  this.hintView.setVisibility(View.GONE);
                  return true;
               }
            }
         }

         if (this.mediaCodecTest) {
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
               // Touch position is mapped to [-1, 1] with the centre at 0. Example: width 1000 and
               // x 250 give 1 - 0.25 * 2 = 0.5, x 500 gives 0 and x 1000 gives -1.
               float offsetX = 1.0F - x / this.rootView.getWidth() * 2.0F;
               this.rootView.getWidth();
               float offsetY = 1.0F - y / this.rootView.getHeight() * 2.0F;
               this.rootView.getHeight();
               int rotation;
               try {
                  Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
                  if (defaultDisplay != null) {
                     rotation = defaultDisplay.getRotation();
                  } else {
                     rotation = 0;
                  }
               } catch (Exception e) {
                  Log.e("BVRUltimateTAG", e.toString());
                  rotation = 0;
               }

               MainService service = this.mainService;
               if (service != null) {
                  // Rotation 1 is Surface.ROTATION_90, where the axes are swapped so the drag
                  // follows the turned screen. setIdentityM resets the transform before
                  // translating, so each move sets an absolute offset rather than adding to the
                  // last one.
                  if (rotation == 1) {
                     CameraSurfaceView surfaceView = service.cameraSurfaceView;
                     if (surfaceView != null) {
                        surfaceView.setPreviewOffset(offsetY, offsetX);
                     }

                     CameraRenderer renderer = service.glRenderer;
                     if (renderer != null) {
                        float[] transform = renderer.transformMatrix;
                        Matrix.setIdentityM(transform, 0);
                        Matrix.translateM(transform, 0, offsetY, offsetX, 0.0F);
                     }
                  } else {
                     CameraSurfaceView surfaceView = service.cameraSurfaceView;
                     if (surfaceView != null) {
                        surfaceView.setPreviewOffset(offsetX, offsetY);
                     }

                     CameraRenderer renderer = service.glRenderer;
                     if (renderer != null) {
                        float[] transform = renderer.transformMatrix;
                        Matrix.setIdentityM(transform, 0);
                        Matrix.translateM(transform, 0, offsetX, offsetY, 0.0F);
                     }
                  }
               }
            }

            return true;
         }

         return false;
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
         return false;
      }
   }

   /**
    * True only when "os.arch" names a 32-bit ARM: "armv7l" gives true, while "aarch64", "x86",
    * "x86_64" and a null property give false. If reading the property throws, result keeps its
    * initial true.
    */
   public final boolean isArmDevice() {
      boolean result = true;
      try {
         String arch = System.getProperty("os.arch");
         if (arch != null && arch.contains("arm") && !arch.contains("64")) {
            return true;
         }

         result = false;
      } catch (Exception ignored) {
      }

      return result;
   }

   /**
    * Returns the stored path from "strListMyPoints" when it deserializes to a MyPointFloat array
    * of at least 3 points; otherwise builds six points on a rectangle over the middle of the
    * preview.
    */
   public final MyPointFloat[] loadOrCreateDefaultMotionPath() {
      try {
         String serialized = this.preferences.getString("strListMyPoints", null);
         if (serialized != null && serialized.length() > 0) {
            Object stored = ObjectSerializer.deserializeSafely(serialized);
            if (stored instanceof MyPointFloat[]) {
               MyPointFloat[] points = (MyPointFloat[]) stored;
               if (points.length >= 3) {
                  return points;
               }
            }
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", "loadOrCreateDefaultMotionPath failed", e);
      }

      float width;
      if (this.previewWidth > 0) {
         width = this.previewWidth;
      } else {
         width = 640.0F;
      }

      float height;
      if (this.previewHeight > 0) {
         height = this.previewHeight;
      } else {
         height = 480.0F;
      }

      // Default path, clockwise on screen: top-left, top-centre, top-right, bottom-right,
      // bottom-centre, bottom-left. For 640 by 480 the corners sit at x 128 and 512 and y 120 and
      // 360, with the centre points at x 320.
      MyPointFloat[] points = new MyPointFloat[6];
      float left = 0.2F * width;
      float right = 0.8F * width;
      float top = 0.25F * height;
      float bottom = height * 0.75F;
      float centerX = width * 0.5F;
      points[0] = new MyPointFloat(left, top);
      points[1] = new MyPointFloat(centerX, top);
      points[2] = new MyPointFloat(right, top);
      points[3] = new MyPointFloat(right, bottom);
      points[4] = new MyPointFloat(centerX, bottom);
      points[5] = new MyPointFloat(left, bottom);
      return points;
   }

   /**
    * Copies the service preview size into previewWidth and previewHeight, swapped for portrait
    * orientations. Without a service the NullPointerException is caught and the 480 by 640 default
    * with orientation 90 is used.
    */
   public final void setupRecordingPreviewSize() {
      try {
         Size size = new Size(480, 640);
         int orientation = 90;
         try {
            MainService service = this.mainService;
            orientation = service.cameraOrientation;
            size = service.previewSize;
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
         }

         this.previewWidth = size.getWidth();
         this.previewHeight = size.getHeight();
         // setPreviewSize overwrites the pair just assigned. Example: a 1920 by 1080 preview at
         // orientation 90 ends as 1080 wide and 1920 high; at 0 it stays 1920 by 1080.
         if (orientation != 90 && orientation != 270) {
            this.setPreviewSize(size.getWidth(), size.getHeight());
         } else {
            this.setPreviewSize(size.getHeight(), size.getWidth());
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Commit writes synchronously, so the mode is stored before any following read.
    */
   public final void setMotion3DMode(int mode) {
      this.motion3DMode = mode;
      this.preferences.edit().putInt("motion3DMode", this.motion3DMode).commit();
   }

   /**
    * Writes the size pair while holding EglBase.lock, shared with the EGL rendering classes, so
    * other holders of that lock never see half an update. A zero side is still stored.
    */
   public final void setPreviewSize(int width, int height) {
      synchronized (EglBase.lock) {
         this.previewWidth = width;
         this.previewHeight = height;
         if (width != 0 && height != 0) {
            this.overlayView.getWidth();
            this.overlayView.getHeight();
         }
      }
   }

   /**
    * Only runs while attached with preferences loaded. Each entry of MainService.detectionLabels
    * is checked from its own preference key made of a fixed prefix plus the label, defaulting to
    * checked for person, fire and car; both dialog listeners receive the same checked array.
    */
   public final void showDetectionLabelsDialog() {
      if (this.isAdded() && this.preferences != null) {
         String[] labels = MainService.detectionLabels;
         boolean[] checked = new boolean[labels.length];
         for (int index = 0; index < labels.length; index++) {
            checked[index] = this.preferences.getBoolean("bvr_detection_label_" + labels[index],
                  labels[index].equals("person") || labels[index].equals("fire") || labels[index].equals("car"));
         }

         AlertDialogBuilder builder = new AlertDialogBuilder(this.requireContext(), 0).setTitle("BVR detection \u2014 select objects");
         builder.setMultiChoiceItems(labels, checked, new LabelCheckListener(checked));
         builder.setPositiveButton("Apply", new LabelApplyListener(this, labels, checked));
         builder.setNegativeButton("Cancel", null);
         builder.show();
      }
   }

   /**
    * Keeps the button text as "AI" and puts the chosen detection mode into its content
    * description. The stored mode is found in the values array and the entry at the same index
    * becomes the label; with no match or unreadable arrays it stays "Motion detection".
    */
   public final void updateAiButtonLabel() {
      if (this.aiButton != null) {
         SharedPreferences prefs = this.preferences;
         if (prefs != null) {
            String mode = prefs.getString("listOpenCVDetectionMode7", MotionPreferencesFragment.defaultDetectionMode());
            String label = "Motion detection";
            try {
               String[] values = this.getResources().getStringArray(R.array.listOpenCVDetectionModeValues);
               String[] entries = this.getResources().getStringArray(R.array.listOpenCVDetectionModeOptions);
               for (int index = 0; index < Math.min(values.length, entries.length); index++) {
                  if (values[index].equals(mode)) {
                     label = entries[index];
                     break;
                  }
               }
            } catch (Exception ignored) {
            }

            // Mode "3" ignores that label and describes the model picked by
            // "pref_motion_legacy_coco_model": true, also the default, gives the legacy COCO text
            // and false the 12-class text.
            String description = mode.equals(String.valueOf(3))
                  ? this.preferences.getBoolean("pref_motion_legacy_coco_model", true) ? "People \u00b7 Google original (COCO)"
                  : "People + fire \u00b7 BVR 12-class" : label;
            this.aiButton.setText("AI");
            this.aiButton.setContentDescription("Detection algorithm: " + description
                  + ". Tap to change; long press for BVR object labels.");
         }
      }
   }

   /**
    * Only acts when at least one denied permission was permanently denied, showing
    * PermissionRationaleDialog with the permission instruction text; a plain denial does nothing.
    */
   @Override
   public final void onPermissionsDenied(int requestCode, List permissions) {
      if (PermissionHelper2.somePermissionPermanentlyDenied(this, permissions)) {
         Context hostContext = this.getContext();
         String title = hostContext.getString(R.string.permission_denied_title);
         String rationale = hostContext.getString(R.string.PermInstruction);
         String okText = hostContext.getString(android.R.string.ok);
         String cancelText = hostContext.getString(android.R.string.cancel);
         new PermissionRationaleDialog(this, title, rationale, okText, cancelText).show();
      }
   }

   /**
    * Declining the rationale dialog leaves everything as it is.
    */
   @Override
   public final void onRationaleDenied(int requestCode) {
   }

   /**
    * Does nothing while bound. Otherwise it disables the start buttons and either binds to a
    * running service, clearing serviceIntent, or goes through the preview start, which checks
    * permissions, starts the service and binds.
    */
   public final void startPreviewIfIdle() {
      if (!this.isRecordingActive.get()) {
         this.setControlsEnabled(false);
         if (MainService.isRunning) {
            this.serviceIntent = null;
            this.bindMainService();
            return;
         }

         this.PreviewServiceFragmentBigButtonStartWithPermission();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Kept for the many calls that need a context; onDetach clears it, which is why several
      // methods fall back to getActivity.
      this.context = context;
   }

   /**
    * Loads preferences, sets the service state to 1 and creates the bound flag, all of which
    * onCreateView, onViewCreated and onStart read. useCamera2 ("chkcamera2", default false) later
    * decides whether the audio switch is shown.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Context currentContext = this.context;
      if (currentContext == null) {
         currentContext = this.getContext();
         this.context = currentContext;
      }

      this.preferences = PreferencesHelper.getPreferences(currentContext);
      this.serviceState = new DeviceInfo("", 1);
      this.isRecordingActive = new AtomicBoolean(false);
      this.preferences.getBoolean("IsLegacy", false);
      this.useCamera2 = this.preferences.getBoolean("chkcamera2", false);
   }

   /**
    * Inflates the codec layout under "pref_test_mediacodec", otherwise the normal one, and returns
    * it inside a FrameLayout so the AI button can float above it. rootView is the inflated child
    * while the view passed to onViewCreated is this wrapper, and the fragment searches both.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (this.preferences.getBoolean("pref_test_mediacodec", false)) {
         try {
            this.rootView = this.getLayoutInflater().inflate(R.layout.fragment_settings_dialog_codec, null);
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
         }
      } else {
         this.rootView = this.getLayoutInflater().inflate(R.layout.fragment_settings_dialog, null);
      }

      if (this.context == null) {
         this.context = this.getContext();
      }

      FrameLayout layout = new FrameLayout(this.requireContext());
      layout.addView(this.rootView, new FrameLayout.LayoutParams(-1, -1));
      this.aiButton = new MaterialButton(this.requireContext());
      this.aiButton.setAllCaps(false);
      this.aiButton.setTextSize(14.0F);
      this.aiButton.setMinWidth(0);
      this.aiButton.setMinimumWidth(0);
      this.aiButton.setMinHeight(0);
      this.aiButton.setMinimumHeight(0);
      this.aiButton.setText("AI");
      this.aiButton.setIcon(this.requireContext().getDrawable(R.drawable.bg_ai_icon));
      this.aiButton.setIconGravity(2);
      // Sizes are given in dp and turned into pixels with the display density; at density 3 the 20
      // dp icon becomes 60 px.
      this.aiButton.setIconSize((int) (this.getResources().getDisplayMetrics().density * 20.0F));
      this.aiButton.setIconPadding((int) (this.getResources().getDisplayMetrics().density * 5.0F));
      this.aiButton.setIconTint(null);
      // -1 is the colour int 0xFFFFFFFF, opaque white.
      this.aiButton.setTextColor(-1);
      this.aiButton.setAllCaps(false);
      this.aiButton.setBackgroundResource(R.drawable.bg_ai_round);
      this.aiButton.setBackgroundTintList(null);
      this.aiButton.setInsetTop(0);
      this.aiButton.setInsetBottom(0);
      this.aiButton.setElevation(this.getResources().getDisplayMetrics().density * 6.0F);
      this.aiButton.setContentDescription("Choose detection algorithm and object labels");
      float density = this.getResources().getDisplayMetrics().density;
      // The button is 88 by 44 dp, 16 dp from the left and 94 dp from the top; at density 2 that
      // is 176 by 88 px placed at 32 and 188 px. 8388659 is Gravity.TOP | Gravity.START.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (88.0F * density), (int) (44.0F * density));
      params.gravity = 8388659;
      params.leftMargin = (int) (16.0F * density);
      params.topMargin = (int) (94.0F * density);
      layout.addView(this.aiButton, params);
      layout.addOnLayoutChangeListener(new LayoutChangeListener(this, layout, density));
      this.aiButton.setOnClickListener(new AiClickListener(this));
      this.aiButton.setOnLongClickListener(new AiLongClickListener(this));
      // Hidden until showMotionDetectionMode makes it visible; click and long click go to separate
      // listeners.
      this.aiButton.setVisibility(View.GONE);
      return layout;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();

      try {
         if (this.context == null) {
            this.context = this.getActivity();
         }

         // This releases the lock set in onViewCreated.
         this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Stops the pending update callback before the views go away and drops the references to the
    * root view, texture view and AI button.
    */
   @Override
   public final void onDestroyView() {
      if (this.handler != null && this.updateRunnable != null) {
         this.handler.removeCallbacks(this.updateRunnable);
      }

      this.textureView = null;
      this.rootView = null;
      this.aiButton = null;
      super.onDestroyView();
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      this.context = null;
   }

   /**
    * Handles every options menu item and always returns true, so no menu event reaches the
    * activity. Dialog items read the current value from preferences or the service to preselect an
    * entry, and panel items toggle one of the six option panels, most only while bound with a
    * service.
    */
   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Name for scene mode 0, added to the scene list when the camera does not report that mode.
      String manualSceneName = Camera2ApiManager.getSceneModeName(0);
      item.getItemId();
      try {
         int itemId = item.getItemId();
         if (itemId == R.id.previewmenu_timeout) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  // Timeout preselection: the last entry equal to the stored timeout (default
                  // "1000") is selected; with no match the first entry is.
                  int timeout = Integer.parseInt(this.preferences.getString("listMotionTimeout", "1000"));
                  AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                  String[] timeouts = this.getResources().getStringArray(R.array.camera_timeouts);
                  int selected = 0;
                  if (timeouts != null) {
                     Integer.parseInt(this.preferences.getString("listMotionTimeout", "1000"));
                     for (int index = 0; index < timeouts.length; index++) {
                        if (String.valueOf(timeout).equals(timeouts[index])) {
                           selected = index;
                        }
                     }
                  }

                  builder.setTitle("Timeout between images");
                  builder.setSingleChoiceItems(timeouts, selected, new TimeoutSelectListener(this, timeouts));
                  builder.create().show();
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         }

         String cameraId = "0";
         if (itemId == R.id.detectionLabels) {
            MainService service = this.mainService;
            if (service != null) {
               try {
                  // Only offered when the service reports the camera open. The stored mode string,
                  // default "3", is found in the values array and its index preselected, or 0 when
                  // absent.
                  if (service.isCameraOpen()) {
                     AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity(), R.style.BVRAlertDialogTheme);
                     String[] entries = this.context.getResources().getStringArray(R.array.listOpenCVDetectionModeOptions);
                     String[] values = this.context.getResources().getStringArray(R.array.listOpenCVDetectionModeValues);
                     String mode = this.preferences.getString("listOpenCVDetectionMode7", "3");
                     if (this.isArmDevice()) {
                        this.detectionAlgorithm = Integer.parseInt(this.preferences.getString("listOpenCVDetectionMode7", "0"));
                     }

                     int index = Arrays.asList(values).indexOf(mode);
                     int selected = index < 0 ? 0 : index;
                     builder.setTitle("Detection\r\nMode");
                     builder.setSingleChoiceItems(entries, selected, new DetectionAlgorithmSelectListener(this, entries, values));
                     builder.create().show();
                  }
               } catch (Exception e) {
                  Log.e("BVRUltimateTAG", e.toString());
               }
            }

            return true;
         }

         if (itemId == R.id.previewmenu_algo) {
            try {
               this.showCocoLabelsDialog();
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_threshold) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  // The field takes the stored value with default "0", and the preselection loop
                  // runs only when the value read with default "25" is not 0; with "0" stored, the
                  // first entry stays selected.
                  this.motionPixelThreshold = Integer.parseInt(this.preferences.getString("listMotionPixelThreashold", "0"));
                  AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                  String[] thresholds = this.getResources().getStringArray(R.array.camera_motion_thresholds);
                  int selected = 0;
                  if (thresholds != null && Integer.parseInt(this.preferences.getString("listMotionPixelThreashold", "25")) != 0) {
                     for (int index = 0; index < thresholds.length; index++) {
                        if (String.valueOf(this.motionPixelThreshold).equals(thresholds[index])) {
                           selected = index;
                        }
                     }
                  }

                  builder.setTitle("Threshold");
                  builder.setSingleChoiceItems(thresholds, selected, new ThresholdSelectListener(this, thresholds));
                  builder.create().show();
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_colormode) {
            try {
               if (this.isRecordingActive.get()) {
                  MainService service = this.mainService;
                  if (service != null) {
                     CameraCharacteristics characteristics = service.cameraCharacteristics;
                     if (characteristics != null) {
                        // Available effects are sorted so the dialog lists them in ascending
                        // order; the index of the saved "ColorEffectCamera2" value (default 0) is
                        // preselected and the names go into effectItems on the fragment.
                        int[] effects = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
                        if (effects == null) {
                           this.showToast(this.getString(R.string.pref_no_effects));
                           return true;
                        }

                        Arrays.sort(effects);
                        int savedEffect = this.preferences.getInt("ColorEffectCamera2", 0);
                        this.effectItems = new ArrayList<>();
                        int selected = 0;
                        for (int index = 0; index < effects.length; index++) {
                           int effect = effects[index];
                           if (savedEffect == effect) {
                              selected = index;
                           }

                           this.effectItems.add(Camera2ApiManager.getColorEffectName(effect));
                        }

                        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                        CharSequence[] names = (CharSequence[]) this.effectItems.toArray(new String[this.effectItems.size()]);
                        builder.setTitle(R.string.pref_select_color_effect);
                        builder.setSingleChoiceItems(names, selected, new ColorEffectSelectListener(this));
                        builder.create().show();
                     }
                  }
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_cameramode) {
            try {
               if (this.isRecordingActive.get()) {
                  MainService service = this.mainService;
                  if (service != null) {
                     CameraCharacteristics characteristics = service.cameraCharacteristics;
                     if (characteristics != null) {
                        int[] sceneModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                        if (sceneModes == null) {
                           this.showToast(this.getString(R.string.pref_no_effects));
                           return true;
                        }

                        // Example: reported modes {3, 1} sort to {1, 3}; 0 is absent, so the list
                        // becomes the manual name, 1, 3, and a saved mode 3 preselects position 2.
                        Arrays.sort(sceneModes);
                        int savedSceneMode = this.preferences.getInt("SceneModeCamera2", 0);
                        this.sceneModeItems = new ArrayList<>();
                        PreferencesHelper.getPreferences(this.context);
                        int position;
                        // a "disabled" entry is added first when the camera does not list it
                        if (!Ints.contains(sceneModes, 0)) {
                           Log.e("BVRUltimateTAG", "Scene :manual add disabled:" + manualSceneName + " val 0");
                           this.sceneModeItems.add(manualSceneName);
                           position = 1;
                        } else {
                           position = 0;
                        }

                        int selected = 0;
                        for (int sceneMode : sceneModes) {
                           if (savedSceneMode == sceneMode) {
                              selected = position;
                           }

                           position++;
                           Log.e("BVRUltimateTAG", "Scene :" + Camera2ApiManager.getSceneModeName(sceneMode) + " val " + sceneMode);
                           this.sceneModeItems.add(Camera2ApiManager.getSceneModeName(sceneMode));
                        }

                        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                        CharSequence[] names = (CharSequence[]) this.sceneModeItems.toArray(new String[this.sceneModeItems.size()]);
                        builder.setTitle(R.string.pref_select_scene_mode);
                        builder.setSingleChoiceItems(names, selected, new SceneModeSelectListener(this));
                        builder.create().show();
                     }
                  }
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_whitebalance) {
            try {
               if (this.isRecordingActive.get()) {
                  MainService service = this.mainService;
                  if (service != null) {
                     CameraCharacteristics characteristics = service.cameraCharacteristics;
                     if (characteristics != null) {
                        int[] whiteBalanceModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                        if (whiteBalanceModes == null) {
                           this.showToast(this.getString(R.string.pref_no_white_balance));
                           return true;
                        }

                        Arrays.sort(whiteBalanceModes);
                        // Default 1 is CONTROL_AWB_MODE_AUTO. Sorted modes are listed in order and
                        // the saved one preselected.
                        int savedMode = this.preferences.getInt("WBModeCamera2", 1);
                        Log.e("BVRUltimateTAG", "TEST D White From refe:" + savedMode);
                        this.whiteBalanceItems = new ArrayList<>();
                        int selected = 0;
                        for (int index = 0; index < whiteBalanceModes.length; index++) {
                           int whiteBalanceMode = whiteBalanceModes[index];
                           if (savedMode == whiteBalanceMode) {
                              Log.e("BVRUltimateTAG", "WhiteB:Selecetd:" + whiteBalanceMode);
                              selected = index;
                           }

                           this.whiteBalanceItems.add(Camera2ApiManager.getWhiteBalanceName(whiteBalanceMode));
                        }

                        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                        CharSequence[] names = (CharSequence[]) this.whiteBalanceItems.toArray(new String[this.whiteBalanceItems.size()]);
                        builder.setTitle(R.string.pref_white_balance_title);
                        builder.setSingleChoiceItems(names, selected, new WhiteBalanceSelectListener(this));
                        builder.create().show();
                     }
                  }
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_exposure) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  this.updatingUi = true;
                  // Exposure toggles: when showing, hideOverlays closes it along with every other
                  // panel; otherwise applyBrightness refreshes the bar range first so the panel
                  // opens with current values, and other open panels stay as they are.
                  if (this.exposurePanel.getVisibility() == View.VISIBLE) {
                     this.hideOverlays();
                  } else {
                     this.applyBrightness();
                     this.exposurePanel.setVisibility(View.VISIBLE);
                  }

                  this.updatingUi = false;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_area) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  this.updatingUi = true;
                  // The area, stability and sensitivity items open their panel without closing the
                  // others, while the two zone items close every panel first.
                  if (this.motionPanel.getVisibility() == View.VISIBLE) {
                     this.hideOverlays();
                  } else {
                     this.motionPanel.setVisibility(View.VISIBLE);
                  }

                  this.updatingUi = false;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_gyro) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  this.updatingUi = true;
                  if (this.stabilityPanel.getVisibility() == View.VISIBLE) {
                     this.hideOverlays();
                  } else {
                     this.stabilityPanel.setVisibility(View.VISIBLE);
                  }

                  this.updatingUi = false;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_zones) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  this.updatingUi = true;
                  if (this.pathPanel.getVisibility() == View.VISIBLE) {
                     this.hideOverlays();
                  } else {
                     this.hideOverlays();
                     this.pathPanel.setVisibility(View.VISIBLE);
                  }

                  this.updatingUi = false;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_zones_recording) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  this.updatingUi = true;
                  if (this.pathPanelRecording.getVisibility() == View.VISIBLE) {
                     this.hideOverlays();
                  } else {
                     this.hideOverlays();
                     this.pathPanelRecording.setVisibility(View.VISIBLE);
                  }

                  this.updatingUi = false;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_path) {
            try {
               // The flag flips and is saved before the overlay lookup, so it changes even when
               // the overlay is missing. Turned on, the overlay becomes clickable and focusable
               // for editing, unmirrored and sized to the unrotated preview, and an empty path is
               // replaced by the stored or default one.
               this.drawMotionPath ^= true;
               this.preferences.edit().putBoolean("IsDrawMotionPath", this.drawMotionPath).apply();
               this.bindMotionPathListener();
               if (this.motionPathOverlay == null) {
                  Log.e("BVRUltimateTAG", "previewmenu_path: motionPathOverlay is null");
                  this.showToast("Path overlay missing");
                  return true;
               }

               if (this.drawMotionPath) {
                  this.showToast("Path mode");
                  if (this.motionPathPoints == null || this.motionPathPoints.length == 0) {
                     this.motionPathPoints = this.loadOrCreateDefaultMotionPath();
                  }

                  this.motionPathOverlay.setVisibility(View.VISIBLE);
                  this.motionPathOverlay.bringToFront();
                  this.motionPathOverlay.setEnabled(true);
                  this.motionPathOverlay.setClickable(true);
                  this.motionPathOverlay.setFocusable(true);
                  this.motionPathOverlay.setSourceSize(this.previewWidth <= 0 ? 640 : this.previewWidth, this.previewHeight <= 0 ? 480 : this.previewHeight);
                  this.motionPathOverlay.setMirrorX(false);
                  this.motionPathOverlay.setPoints(this.motionPathPoints);
                  if (this.mainService != null) {
                     this.mainService.setMotionPath(this.motionPathPoints);
                  }

                  return true;
               }

               this.showToast("Path mode canceled");
               this.motionPathOverlay.setVisibility(View.GONE);
               this.motionPathOverlay.setPoints(null);
               if (this.mainService != null) {
                  this.mainService.setMotionPath(null);
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", "previewmenu_path failed", e);
            }

            return true;
         } else if (itemId == R.id.previewmenu_path_recording) {
            try {
               // The recording path flag is flipped and saved, then applyMotionPathRecording
               // passes the stored points, or null, to the service.
               this.drawMotionPathRecording ^= true;
               this.preferences.edit().putBoolean("IsDrawMotionPathRecording", this.drawMotionPathRecording).apply();
               if (this.drawMotionPathRecording) {
                  this.showToast("Path mode");
               } else {
                  this.showToast("Path mode canceled");
               }

               this.applyMotionPathRecording();
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_sensitivity) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  this.updatingUi = true;
                  if (this.autoPanel.getVisibility() == View.VISIBLE) {
                     this.hideOverlays();
                  } else {
                     this.autoPanel.setVisibility(View.VISIBLE);
                  }

                  this.updatingUi = false;
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_reset) {
            try {
               if (this.isRecordingActive.get()) {
                  MainService service = this.mainService;
                  if (service != null) {
                     this.updatingUi = true;
                     // The camera id defaults to "0" unless the service has one. Example: min -12
                     // and max 12 give range 24, so the bar gets maximum 24 and progress 12, and
                     // 12 is committed as "ExposurePreview". Full automatic is then switched back
                     // on and the service resets its camera settings.
                     String serviceCameraId = service.cameraId;
                     if (serviceCameraId != null) {
                        cameraId = serviceCameraId;
                     }

                     this.selectedCameraId = cameraId;
                     int range = CameraSettingsManager.getExposureCompensationMax(this.context, cameraId, this.preferences) - CameraSettingsManager.getExposureCompensationMin(this.context, this.selectedCameraId, this.preferences);
                     int middle = Math.round(range / 2.0F);
                     try {
                        this.exposureSeekBar.setMax(range);
                        this.exposureSeekBar.setProgress(middle);
                        this.preferences.edit().putInt("ExposurePreview", middle).commit();
                     } catch (Exception e) {
                        e.toString();
                     } finally {
                        this.updatingUi = false;
                     }

                     this.hideOverlays();
                     this.restartPreviewWithAutomatic(true);
                     MainService currentService = this.mainService;
                     if (currentService != null) {
                        currentService.resetCameraSettings(false);
                     }

                     this.showDelayedToast("Values reseted to defaults");
                     this.updatingUi = false;
                     return true;
                  }
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_autofocus_snapshot || itemId == R.id.previewmenu_autofocus_image) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  // Values and descriptions come as parallel arrays, and the entry whose value
                  // equals the service's snapshotAutofocusMode is preselected; String.equals
                  // matches only String elements with the same text.
                  Camera2ApiManager cameraManager = new Camera2ApiManager(this.context);
                  CameraAutofocusItem[] autofocusItems = cameraManager.getAutofocusItems();
                  CharSequence[] values = CameraSettingsManager.getAutofocusKeys(autofocusItems);
                  CharSequence[] names = CameraSettingsManager.getAutofocusDescriptions(autofocusItems);
                  Log.e("BVRUltimateTAG", "TEST  autofocus snapshot reference:" + this.mainService.snapshotAutofocusMode);
                  int selected = 0;
                  for (int index = 0; index < values.length; index++) {
                     CharSequence value = values[index];
                     if (this.mainService.snapshotAutofocusMode.equals(value)) {
                        Log.e("BVRUltimateTAG", "Auto:Selecetd:" + value);
                        selected = index;
                     }
                  }

                  AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                  builder.setTitle("Auto focus Image capture");
                  builder.setSingleChoiceItems(names, selected, new SnapshotAutofocusSelectListener(this, cameraManager, values));
                  builder.create().show();
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_extensions) {
            try {
               AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity(), R.style.BVRAlertDialogTheme);
               this.getResources().getStringArray(R.array.camera_extensions);
               builder.setTitle("Detection\r\nMode");
               ArrayList supportedExtensions = new ArrayList<>();
               ArrayList extensionNames = new ArrayList<>();
               int selected = 0;
               // Camera extensions need API 31; on older systems supportedExtensions stays empty
               // and the toast below ends the item. extensionMode is reread here with default -1,
               // so with nothing stored None stays selected.
               if (Build.VERSION.SDK_INT >= 31) {
                  CameraExtensionCharacteristics extensionCharacteristics = null;
                  CameraManager systemService = (CameraManager) this.context.getSystemService("camera");
                  String camera = this.preferences.getString("listprefCamera", "0");
                  try {
                     extensionCharacteristics = systemService.getCameraExtensionCharacteristics(camera);
                  } catch (Exception e) {
                     Log.e("BVRUltimateTAG", e.toString());
                     e.printStackTrace();
                  }

                  this.extensionMode = this.preferences.getInt("listExtentionMode", -1);
                  if (extensionCharacteristics == null) {
                     this.showDelayedToast("No extentions");
                     return true;
                  }

                  supportedExtensions.addAll(extensionCharacteristics.getSupportedExtensions());
                  extensionNames.add("None");
                  if (supportedExtensions.size() > 0) {
                     int position = 1;
                     // Names are added for ids 0 to 4 in ascending order, as
                     // CameraExtensionCharacteristics numbers them: automatic, face retouch shown
                     // as Beauty, bokeh, HDR and night. position counts rows after None, so
                     // support for {0, 3} with stored mode 3 lists None, Auto, HDR and selects row
                     // 2.
                     if (supportedExtensions.contains(0)) {
                        if (this.extensionMode == 0) {
                           selected = position;
                        }

                        position++;
                        extensionNames.add("Auto");
                     }

                     if (supportedExtensions.contains(1)) {
                        if (this.extensionMode == 1) {
                           selected = position;
                        }

                        position++;
                        extensionNames.add("Beauty");
                     }

                     if (supportedExtensions.contains(2)) {
                        if (this.extensionMode == 2) {
                           selected = position;
                        }

                        position++;
                        extensionNames.add("Bokeh");
                     }

                     if (supportedExtensions.contains(3)) {
                        if (this.extensionMode == 3) {
                           selected = position;
                        }

                        position++;
                        extensionNames.add("HDR");
                     }

                     if (supportedExtensions.contains(4)) {
                        if (this.extensionMode == 4) {
                           selected = position;
                        }

                        extensionNames.add("Night");
                     }
                  }
               }

               if (supportedExtensions.size() == 0) {
                  this.showDelayedToast("No extentions");
                  return true;
               }

               // Row 0 maps to -1 for None, and row i from 1 maps to entry i - 1 of the list
               // getSupportedExtensions returned; the mapping is stored on the fragment that
               // ExtensionSelectListener receives.
               ArrayList displayNames = new ArrayList<>();
               this.extensionItems = new ArrayList<>();
               displayNames.add("None");
               this.extensionItems.add(Integer.valueOf(-1));
               for (int index = 1; index < extensionNames.size(); index++) {
                  displayNames.add(String.valueOf(extensionNames.get(index)));
                  this.extensionItems.add((Integer) supportedExtensions.get(index - 1));
               }

               builder.setSingleChoiceItems((CharSequence[]) displayNames.toArray(new CharSequence[displayNames.size()]), selected, new ExtensionSelectListener(this));
               builder.setTitle("Extentions");
               builder.create().show();
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else if (itemId == R.id.previewmenu_autofocus) {
            try {
               if (this.isRecordingActive.get() && this.mainService != null) {
                  // The saved value is read under a key built by buildPrefKey, default "3", and
                  // its entry preselected; with no match the first entry is.
                  Camera2ApiManager cameraManager = new Camera2ApiManager(this.context);
                  CameraAutofocusItem[] autofocusItems = cameraManager.getAutofocusItems();
                  CharSequence[] values = CameraSettingsManager.getAutofocusKeys(autofocusItems);
                  CharSequence[] names = CameraSettingsManager.getAutofocusDescriptions(autofocusItems);
                  String key = cameraManager.buildPrefKey("SelectedCameraAutofocusListKey");
                  String savedValue = this.preferences.getString(key, "3");
                  Log.e("BVRUltimateTAG", "TEST  autofocus reference:" + savedValue);
                  int selected = 0;
                  for (int index = 0; index < values.length; index++) {
                     CharSequence value = values[index];
                     if (savedValue.equals(value)) {
                        Log.e("BVRUltimateTAG", "Auto:Selecetd:" + value);
                        selected = index;
                     }
                  }

                  AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                  builder.setTitle("Auto focus Recording");
                  builder.setSingleChoiceItems(names, selected, new RecordingAutofocusSelectListener(this, cameraManager, values));
                  builder.create().show();
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         } else {
            try {
               // A stored "Auto" or "-1" preselects entry 4. Any other value must parse as an
               // integer, or parseInt throws, the catch logs it and no dialog appears; otherwise
               // the matching entry is selected.
               if (itemId == R.id.previewmenu_rotation && this.isRecordingActive.get() && this.mainService != null) {
                  String orientation = this.preferences.getString("listprefOrientation", "-1");
                  AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
                  String[] orientations = this.getResources().getStringArray(R.array.listOrientationValues);
                  int selected = 0;
                  if (orientations != null) {
                     String savedOrientation = this.preferences.getString("listprefOrientation", "-1");
                     if (!savedOrientation.equals("Auto") && !savedOrientation.equals("-1")) {
                        Integer.parseInt(savedOrientation);
                        for (int index = 0; index < orientations.length; index++) {
                           if (orientation.equals(orientations[index])) {
                              selected = index;
                           }
                        }
                     } else {
                        selected = 4;
                     }
                  }

                  builder.setTitle("Orientation");
                  builder.setSingleChoiceItems(orientations, selected, new OrientationSelectListener(this, orientations));
                  builder.create().show();
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            return true;
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }

      return true;
   }

   @Override
   public final void onPause() {
      super.onPause();
      Context appContext = BVRApplication.appContext;
      ((Activity) this.context).isFinishing();
      // Keep-screen-on is dropped while paused, and onResume sets it again.
      if (this.rootView != null) {
         this.rootView.setKeepScreenOn(false);
      }
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // The manual request flows call this same handler with all-granted results, so system
      // results and already-granted cases end in one place.
      PermissionHelper2.handlePermissionResult(requestCode, permissions, grantResults, this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      Context appContext = BVRApplication.appContext;
      if (this.rootView != null) {
         this.rootView.setKeepScreenOn(true);
      }
   }

   /**
    * Saves nothing; onStart rebuilds the fragment's state from preferences.
    */
   @Override
   public final void onSaveInstanceState(Bundle outState) {
   }

   /**
    * Rereads the settings on every start, since onStop dropped the binding, and then binds again
    * through startPreviewIfIdle.
    */
   @Override
   public final void onStart() {
      super.onStart();

      try {
         this.drawPathRecording = this.preferences.getBoolean("pref_test_samsungdoublecamera", false);
         this.preferences.getFloat("ZoomPreviewOptical", 1.0F);
         this.preferences.getFloat("ZoomPreviewOpticalMax", 1.0F);
         this.preferences.getFloat("ZoomPreviewOpticalMin", 1.0F);
         // Same ARM rule as the motion start: the second read only changes the result when the
         // preference is unset.
         this.detectionAlgorithm = Integer.parseInt(this.preferences.getString("listOpenCVDetectionMode7", "3"));
         if (this.isArmDevice()) {
            this.detectionAlgorithm = Integer.parseInt(this.preferences.getString("listOpenCVDetectionMode7", "0"));
         }

         Integer.parseInt(this.preferences.getString("listmlgestureselection", "0"));
         Integer.parseInt(this.preferences.getString("listmlgestureselectionwhattodo", "0"));
         this.extensionMode = this.preferences.getInt("listExtentionMode", 0);
         this.drawMotionPath = this.preferences.getBoolean("IsDrawMotionPath", false);
         this.drawMotionPathRecording = this.preferences.getBoolean("IsDrawMotionPathRecording", false);
         // drawPathRecording forces the recording path flag on, and the forced value is committed
         // so later reads agree.
         if (this.drawPathRecording) {
            this.drawMotionPathRecording = true;
            this.preferences.edit().putBoolean("IsDrawMotionPathRecording", true).commit();
         }

         this.mediaCodecTest = this.preferences.getBoolean("pref_test_mediacodec", false);
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }

      this.flashOnRecording = this.preferences.getBoolean("chkFlashOnRecordingFragment", false);
      this.startPreviewIfIdle();
      // audioDetectionSwitch was set in onViewCreated, which runs before onStart.
      this.audioDetectionSwitch.setChecked(this.preferences.getBoolean("chkaudiodetectionenabled", false));

      try {
         this.mediaCodecTest = this.preferences.getBoolean("pref_test_mediacodec", false);
         if (this.mediaCodecTest) {
            if (this.mapView != null) {
               this.mapView.setVisibility(View.GONE);
            }
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * When bound, decides what the service should do as the fragment stops, then unbinds. Example:
    * with the codec test preference on, service mode 30 and fragment state 3, a codec restart
    * intent is sent; with mode 10 and state 8, neither side recording, the current session stops;
    * any other case leaves the service running as it is.
    */
   @Override
   public final void onStop() {
      super.onStop();
      MainService service = this.mainService;
      DeviceInfo state = this.serviceState;
      int currentState;
      if (state != null) {
         currentState = state.state;
      } else {
         currentState = 2;
      }

      AtomicBoolean bound = this.isRecordingActive;
      // getAndSet(false) lets only one onStop handle a binding and lets startPreviewIfIdle bind
      // again after the next start.
      if (bound != null && bound.getAndSet(false)) {
         try {
            if (service != null && MainService.isRunning) {
               short mode = service.serviceMode;
               boolean serviceRecording = mode == 30 || mode == 20 || mode == 110 || mode == 40 || mode == 130;
               boolean fragmentRecording = currentState == 3 || currentState == 4 || currentState == 17 || currentState == 5 || currentState == 18;
               SharedPreferences prefs = this.preferences;
               if (prefs != null && prefs.getBoolean("pref_test_mediacodec", false) && serviceRecording
                     && currentState == 3) {
                  Intent intent = new Intent(BVRApplication.appContext, MainService.class);
                  intent.setAction("com.selvitro.BVRUltimate.action.startRecordCodecRestart");
                  service.handleIntent(intent);
               } else if (!serviceRecording && !fragmentRecording && (mode == 150 && currentState == 19 || mode == 10 && currentState == 8)) {
                  service.stopCurrentSession();
               }
            }
         } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "DoUnBinding: service-side handling failed", e);
         } finally {
            try {
               // unbindService throws IllegalArgumentException when the connection is not
               // registered, which is only logged as a warning; mainService is dropped in every
               // case.
               BVRApplication.appContext.unbindService(this.serviceConnection);
            } catch (IllegalArgumentException e) {
               Log.w("BVRUltimateTAG", "DoUnBinding: service was already unbound", e);
            } catch (Throwable e) {
               Log.e("BVRUltimateTAG", "DoUnBinding: unbind failure", e);
            }

            this.mainService = null;
            this.serviceState = new DeviceInfo("", 6);
         }
      }

      // Whatever happened above, the state ends at 2 and the update callback is removed before the
      // buttons are reset.
      this.serviceState = new DeviceInfo("", 2);
      if (this.handler != null) {
         this.handler.removeCallbacks(this.updateRunnable);
      }

      this.resetButtonStates();

      try {
         // Location updates stop and the map is paused along with the fragment.
         BvrLocationManager.getInstance().stop();
         if (this.previeSettingsState != null) {
            this.previeSettingsState = null;
         }

         if (this.mapView != null) {
            this.mapView.onPause();
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Finds every view the fragment drives and attaches its listeners, then restores the switches,
    * the 3D mode and the motion sensitivity from preferences. In codec test mode it also builds
    * the filter list; otherwise it hides the map.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      this.statusTextView = (TextView) this.rootView.findViewById(R.id.txtStatus);
      // Recording shows its status in the same text as motion detection.
      this.recordingStatusText = this.statusTextView;
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      try {
         if (this.context == null) {
            this.context = this.getActivity();
         }

         int orientation = this.context.getResources().getConfiguration().orientation;
         // SCREEN_ORIENTATION_LOCKED keeps the rotation the screen has now.
         this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }

      this.graphicOverlay = (GraphicOverlay) view.findViewById(R.id.graphic_overlay);
      this.motionPathLayout = (LinearLayout) this.rootView.findViewById(R.id.motionPathBar);
      this.labelsButton = (MaterialButton) this.rootView.findViewById(R.id.btnObjects);
      this.modeButton = (MaterialButton) this.rootView.findViewById(R.id.btnObjectMode);
      if (this.labelsButton != null) {
         this.labelsButton.setOnClickListener(new LabelsClickListener(this));
      }

      if (this.modeButton != null) {
         this.modeButton.setOnClickListener(new ModeClickListener(this));
      }

      // The graphic overlay gets a touch listener but is neither clickable nor focusable.
      if (this.graphicOverlay != null) {
         this.graphicOverlay.setEnabled(true);
         this.graphicOverlay.setClickable(false);
         this.graphicOverlay.setFocusable(false);
         this.graphicOverlay.setFocusableInTouchMode(false);
         this.graphicOverlay.setOnTouchListener(new BoardTouchListener(this));
      }

      this.preferences.getBoolean("chkallowsnapshot", false);
      MotionPathOverlayView overlay = (MotionPathOverlayView) this.rootView.findViewById(R.id.motionPathOverlay);
      this.motionPathOverlay = overlay;
      if (overlay != null) {
         overlay.setListener(new MotionPathViewListener(this));
      }

      this.snapshotButton = (MaterialButton) this.rootView.findViewById(R.id.btnMotion);
      this.recordButton = (MaterialButton) this.rootView.findViewById(R.id.btnRecord);
      this.startButton = (MaterialButton) this.rootView.findViewById(R.id.btnFlash);
      this.startButton.setOnClickListener(new PanelStartClickListener(this));
      this.pathButton = (MaterialButton) this.rootView.findViewById(R.id.btnPath);
      this.pathButton.setOnClickListener(new MotionPathClickListener(this));
      this.pictureButton = (MaterialButton) this.rootView.findViewById(R.id.btnSnapshot);
      this.mediaCodecTest = this.preferences.getBoolean("pref_test_mediacodec", false);
      if (this.mediaCodecTest) {
         ((MaterialButton) this.rootView.findViewById(R.id.btnHide)).setOnClickListener(new MediaCodecTestClickListener(this));
      }

      this.cameraControlsLayout = (LinearLayout) this.rootView.findViewById(R.id.cameraControls);
      ((MaterialButton) this.rootView.findViewById(R.id.btnTakePhoto)).setOnClickListener(new ControlCaptureClickListener(this));
      ((MaterialButton) this.rootView.findViewById(R.id.btnToggleCamera)).setOnClickListener(new SwitchClickListener(this));
      ((MaterialButton) this.rootView.findViewById(R.id.btnTorchFlash)).setOnClickListener(new ControlFlashClickListener(this));
      ((MaterialButton) this.rootView.findViewById(R.id.btnToggleMode)).setOnClickListener(new ModeButtonClickListener(this));
      this.snapshotButton.setOnClickListener(new MotionButtonClickListener(this));
      this.recordButton.setOnClickListener(new PanelRecordClickListener(this));
      this.pictureButton.setOnClickListener(new PictureClickListener(this));
      // The field named stopButton is the audio sensor button, whose label the audio start
      // switches to its stop text.
      this.stopButton = (MaterialButton) this.rootView.findViewById(R.id.btnAudioSensor);
      this.stopButton.setOnClickListener(new PanelStopClickListener(this));
      this.previewButton = (MaterialButton) this.rootView.findViewById(R.id.btnStream);
      this.previewButton.setOnClickListener(new PreviewClickListener(this));
      MaterialButton fullAuto = (MaterialButton) this.rootView.findViewById(R.id.btnStreamAuto);
      this.fullAutoButton = fullAuto;
      if (fullAuto != null) {
         fullAuto.setOnClickListener(new FullAutoClickListener(this));
      }

      ImageButton popupButton = (ImageButton) view.findViewById(R.id.btnMenu);
      if (popupButton != null) {
         popupButton.setOnClickListener(new PopupMenuClickListener(this));
      }

      this.bottomNavigation = (BottomNavigationView) view.findViewById(R.id.bottomNavigation);
      this.bottomNavigation.setOnNavigationItemSelectedListener(new MenuItemClickHandler2(this));
      this.exposurePanel = this.rootView.findViewById(R.id.exposurePanel);
      // The motion panel field is the barControls view, the same view that showRecordingMode and
      // showPreviewMode hide directly.
      this.motionPanel = this.rootView.findViewById(R.id.barControls);
      this.stabilityPanel = this.rootView.findViewById(R.id.stabilityPanel);
      this.listPanel = this.rootView.findViewById(R.id.optionsPanel);
      this.pathPanel = this.rootView.findViewById(R.id.zoomPanel);
      this.pathPanelRecording = this.rootView.findViewById(R.id.zoomPanelRecording);
      this.exposureSeekBar = (SeekBar) this.rootView.findViewById(R.id.exposureBar);
      SeekBar exposureZoomSeekBar = (SeekBar) this.rootView.findViewById(R.id.exposureSeekBar);
      this.autoPanel = this.rootView.findViewById(R.id.panelSensitivity);
      // Any earlier listener is removed before ExposureSeekListener is attached.
      this.exposureSeekBar.setOnSeekBarChangeListener(null);
      this.exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekListener(this));
      View overlayToggle = (MaterialButton) this.rootView.findViewById(R.id.btnCharacters);
      this.hintView = this.rootView.findViewById(R.id.characterPanel);
      if (overlayToggle != null) {
         overlayToggle.setOnClickListener(new OverlayToggleClickListener(this));
      }

      View hideButton = (ImageButton) this.rootView.findViewById(R.id.btnCharacterClose);
      View resetButton = (ImageButton) this.rootView.findViewById(R.id.btnCharacterReset);
      CharacterGridView characterGrid = (CharacterGridView) this.rootView.findViewById(R.id.characterGrid);
      if (hideButton != null) {
         hideButton.setOnClickListener(new HideViewOnClickListener(this));
      }

      if (characterGrid != null) {
         characterGrid.setListener(new CharacterGridListener(this));
      }

      if (resetButton != null) {
         resetButton.setOnClickListener(new CharacterGridResetListener(this, characterGrid));
      }

      this.settingsButton = (MaterialButton) this.rootView.findViewById(R.id.speedDialFab);
      this.continuousSnapshotSwitch = (SwitchMaterial) this.rootView.findViewById(R.id.swContinuous);
      this.snapshotHdrSwitch = (SwitchMaterial) this.rootView.findViewById(R.id.swSnapshotHdr);
      boolean snapshotHdr = this.preferences.getBoolean("swSnapshotHdr", false);
      this.snapshotHdrSwitch.setChecked(snapshotHdr);
      // The saved mode picks the checked button: 1 the 3D button, 2 the second 3D button, anything
      // else Normal. The listener is added after check, so the restored selection is not reported
      // to MotionModeChangeListener.
      MaterialButtonToggleGroup modeGroup = (MaterialButtonToggleGroup) this.rootView.findViewById(R.id.toggle3DMode);
      if (modeGroup != null) {
         int savedMode = this.preferences.getInt("motion3DMode", 0);
         this.motion3DMode = savedMode;
         switch (savedMode) {
            case 1:
               modeGroup.check(R.id.btnMode3D);
               break;
            case 2:
               modeGroup.check(R.id.btn3DMode2);
               break;
            default:
               modeGroup.check(R.id.btnNormal);
               break;
         }

         modeGroup.addOnButtonCheckedListener(new MotionModeChangeListener(this));
      }

      this.settingsButton.setOnClickListener(new SettingsButtonClickListener(this));
      SwitchMaterial audioSwitch = (SwitchMaterial) this.rootView.findViewById(R.id.swAudioDetection);
      this.audioDetectionSwitch = audioSwitch;
      // Without the Camera2 setting the audio switch is hidden and gets no click listener; onStart
      // still sets its checked state.
      if (!this.useCamera2) {
         audioSwitch.setVisibility(View.GONE);
      } else {
         audioSwitch.setChecked(this.preferences.getBoolean("chkaudiodetectionenabled", false));
         this.audioDetectionSwitch.setOnClickListener(new AudioDetectionClickListener(this));
      }

      this.motionSensitivityText = (TextView) this.rootView.findViewById(R.id.txtMotionSensitivity);
      TextView sensitivityLabel = (TextView) this.rootView.findViewById(R.id.txtMotionSensitivityLabel);
      this.motionSensitivitySeekBar = (SeekBar) this.rootView.findViewById(R.id.seekMotionSensitivity);
      int sensitivity = this.preferences.getInt("settings_motionSensetivity", 15000);
      this.motionSensitivity = sensitivity;
      this.motionSensitivityText.setText(String.valueOf(sensitivity));
      // The listener is attached before setProgress, so restoring the saved sensitivity reaches
      // MotionSensitivityChangeListener when it differs from the bar's current value; the bar's
      // maximum caps the value.
      this.motionSensitivitySeekBar.setOnSeekBarChangeListener(new MotionSensitivityChangeListener(this));
      this.motionSensitivitySeekBar.setProgress(sensitivity);
      this.rootView.setOnTouchListener(new RootTouchListener(this));
      // Selecting the record tab behaves like a tap on it and runs MenuItemClickHandler2.
      this.bottomNavigation.setSelectedItemId(R.id.bottomRecord);
      boolean mediaCodecEnabled = this.preferences.getBoolean("pref_test_mediacodec", false);
      MapView map = (MapView) this.rootView.findViewById(R.id.mapPanel);
      this.mapView = map;
      if (mediaCodecEnabled) {
         this.bottomNavigation.setVisibility(View.GONE);
         this.filterItems = new ArrayList<>();
         FilterListenerHolder adapter = new FilterListenerHolder(this.filterItems);
         int filterType = this.preferences.getInt("selectedFilterType", 0);
         this.filterSeekBar = (SeekBar) this.rootView.findViewById(R.id.secondSliderPrimary);
         this.filterValueText = (TextView) this.rootView.findViewById(R.id.txtFilterValue);
         this.pathPanel = this.rootView.findViewById(R.id.zoomPanel);
         // Filter types 3, 4 and 5 show the strength slider, restored from "opengl_progress" times
         // 100; the default 0.35 gives 35.
         if (filterType == 5 || filterType == 3 || filterType == 4) {
            this.filterSeekBar.setVisibility(View.VISIBLE);
            int progress = (int) (this.preferences.getFloat("opengl_progress", 0.35F) * 100.0F);
            this.filterSeekBar.setProgress(progress);
            this.filterValueText.setVisibility(View.VISIBLE);
            this.filterValueText.setText(String.valueOf(progress));
         }

         this.preferences.getBoolean("AllowExtended", false);
         adapter.listener = new MediaCodecFilterSelectListener(this);
         this.effectsRecycler = (RecyclerView) this.rootView.findViewById(R.id.effects_recycler);
         this.effectsRecycler.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
         this.effectsRecycler.setItemAnimator(new RecyclerAdapter());
         this.effectsRecycler.setAdapter(adapter);
         this.effectsRecycler.setAdapter(adapter);
         this.effectsRecycler.setAlpha(this.buttonAlpha);
         // Filter ids: 0 Clear, -32001 Detail+ unless "pref_test_mediacodec3" is on, then 1 to 7
         // in display order.
         FilterItemLists.add(0, "Clear", this.filterItems);
         if (!this.preferences.getBoolean("pref_test_mediacodec3", false)) {
            FilterItemLists.add(-32001, "Detail+", this.filterItems);
         }

         FilterItemLists.add(1, "Black&\nWhite", this.filterItems);
         FilterItemLists.add(2, "Poster", this.filterItems);
         FilterItemLists.add(3, "HDR", this.filterItems);
         FilterItemLists.add(4, "Dual", this.filterItems);
         FilterItemLists.add(5, "Gamma", this.filterItems);
         FilterItemLists.add(6, "Gloom", this.filterItems);
         FilterItemLists.add(7, "Nature", this.filterItems);
      } else if (map != null) {
         try {
            map.setVisibility(View.GONE);
         } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
         }
      }
   }

   /**
    * With the recording path off, clears the points and tells the service. With it on and bound,
    * refreshes the preview size, loads "strListMyPointsRecording" when present and sends the
    * result to the service; a value that fails the cast keeps the previous points, while a null
    * result clears them.
    */
   public final void applyMotionPathRecording() {
      try {
         if (!this.drawMotionPathRecording) {
            this.motionPathPointsRecording = null;
            if (this.mainService != null) {
               this.mainService.setRecordingMotionPath(null);
               return;
            }
         } else if (this.isRecordingActive.get() && this.mainService != null) {
            this.setupRecordingPreviewSize();

            try {
               if (this.preferences.contains("strListMyPointsRecording")) {
                  MyPointFloat[] points = (MyPointFloat[]) ObjectSerializer.deserializeSafely(this.preferences.getString("strListMyPointsRecording", ""));
                  this.motionPathPointsRecording = points;
                  if (points != null && points.length >= 6 && points[0] != null && points[1] != null && points[2] != null
                        && points[3] != null && points[4] != null) {
                     MyPointFloat lastPoint = points[5];
                  }
               }
            } catch (Exception e) {
               Log.e("BVRUltimateTAG", e.toString());
            }

            this.mainService.setRecordingMotionPath(this.motionPathPointsRecording);
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Binds to MainService with the StartAndBind action. compareAndSet lets only one caller start a
    * binding, and the flag is reset when bindService returns false so a later call can retry. The
    * flags 512 leave out Context.BIND_AUTO_CREATE (1), so this call does not create a service that
    * is not running.
    */
   public final void bindMainService() {
      try {
         Intent intent = new Intent(BVRApplication.appContext, MainService.class);
         intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
         if (this.isRecordingActive.compareAndSet(false, true)) {
            boolean bound = BVRApplication.appContext.bindService(intent, this.serviceConnection, 512);
            if (bound) {
               this.isRecordingActive.set(true);
               return;
            }

            this.isRecordingActive.set(false);
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Audio button: state 19 starts audio sensing, states 20, 3, 9 and 11 return to preview, and
    * any other state ignores the tap.
    */
   public final void onBigButtonClick() {
      int state = this.serviceState.state;
      if (state == 19) {
         this.AudioSensorFragmentBigButtonStartWithPermission();
         return;
      }

      if (state != 20 && state != 3 && state != 9 && state != 11) {
         return;
      }

      this.PreviewServiceFragmentBigButtonStartWithPermission();
   }

   /**
    * Motion button: in states 13, 14 and 18 it stops by setting state 15 and returning to preview,
    * restoring the label, telling the GalleryActivity host and clearing the status; every other
    * state starts motion detection.
    */
   public final void onMotionButtonClick() {
      try {
         if (this.context == null) {
            this.context = this.getActivity();
         }

         DeviceInfo state = this.serviceState;
         int currentState = state.state;
         if (currentState != 13 && currentState != 14 && currentState != 18) {
            this.MotionDetectionFragmentBigButtonStartWithPermission();
            return;
         }

         state.state = 15;
         this.PreviewServiceFragmentBigButtonStartWithPermission();
         this.snapshotButton.setText(this.context.getResources().getString(R.string.str_start_motion));
         ((GalleryActivity) this.requireActivity()).onCaptureStopped();
         if (this.statusTextView != null) {
            this.statusTextView.setText("");
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Record button: states 19 and 7 start recording, states 3 and 17 set 5 and return to preview,
    * and others ignore the tap. The stop path casts the host to GalleryActivity outside any try.
    */
   public final void onCameraButtonClick() {
      DeviceInfo state = this.serviceState;
      int currentState = state.state;
      if (currentState != 19 && currentState != 7) {
         if (currentState != 3 && currentState != 17) {
            return;
         }

         state.state = 5;
         this.PreviewServiceFragmentBigButtonStartWithPermission();
         ((GalleryActivity) this.requireActivity()).onCaptureStopped();
         return;
      }

      this.CameraFragmentBigButtonStartWithPermission();
   }

   /**
    * Picture button: state 19 starts snapshots, states 9 and 11 set 12 and return to preview, and
    * others are ignored.
    */
   public final void onSnapshotButtonClick() {
      DeviceInfo state = this.serviceState;
      int currentState = state.state;
      if (currentState == 19) {
         this.SnapshotFragmentBigButtonStartWithPermission();
         return;
      }

      if (currentState != 9 && currentState != 11) {
         return;
      }

      state.state = 12;
      this.PreviewServiceFragmentBigButtonStartWithPermission();
      ((GalleryActivity) this.requireActivity()).onCaptureStopped();
   }

   /**
    * Text input dialog; CustomInputOkListener receives the EditText so the entry can be read on
    * OK.
    */
   public final void showCustomInputDialog() {
      try {
         ContextThemeWrapper themedContext = new ContextThemeWrapper(this.getActivity(), R.style.BVRAlertDialogTheme);
         AlertDialogBuilder builder = new AlertDialogBuilder(themedContext, 0);
         builder.setTitle("Get custom");
         EditText input = new EditText(this.getActivity());
         input.setInputType(InputType.TYPE_CLASS_TEXT);
         builder.setView(input);
         builder.setPositiveButton("OK", new CustomInputOkListener(this, input));
         builder.setNegativeButton("Cancel", new CancelClickListener());
         builder.show();
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Multi-choice dialog over 21 fixed object labels, preselected from the stored selection; the
    * boolean array is matched to the labels by index, so their order matters.
    */
   public final void showCocoLabelsDialog() {
      try {
         boolean[] checked = AppUtils.toPrimitiveBooleans(AppUtils.loadSelectedLabels(this.preferences));
         AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity(), R.style.BVRAlertDialogTheme);
         builder.setTitle("for Default - Choose labels");
         builder.setMultiChoiceItems(new String[]{"person", "bicycle", "car", "motorcycle", "airplane", "bus", "train", "truck", "boat",
               "traffic light", "stop sign", "bird", "cat", "dog", "horse", "sheep", "cow", "elephant", "bear",
               "zebra", "giraffe"}, checked, new LabelCheckListener(checked));
         builder.setPositiveButton("OK", new CocoApplyListener(this, checked));
         builder.setNegativeButton("Cancel", new CancelClickListener());
         builder.show();
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Same pattern with four labels, read from "MotionSense2SelectedLabels" and applied by
    * MotionApplyListener.
    */
   public final void showMotionLabelsDialog() {
      try {
         boolean[] checked = AppUtils.toPrimitiveBooleans(AppUtils.loadBooleanArray(this.preferences, "MotionSense2SelectedLabels"));
         AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity(), R.style.BVRAlertDialogTheme);
         builder.setTitle("Choose labels");
         builder.setMultiChoiceItems(new String[]{"Human", "Cat", "Dog", "Fire"}, checked, new LabelCheckListener(checked));
         builder.setPositiveButton("OK", new MotionApplyListener(this, checked));
         builder.setNegativeButton("Cancel", new CancelClickListener());
         builder.show();
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }

   /**
    * Snapshot view (viewType 4): only the audio button field stays visible, with the top panel and
    * every other start button hidden.
    */
   public final void showSnapshotView() {
      if (this.context != null) {
         this.updatingUi = true;
         ((RelativeLayout) this.rootView.findViewById(R.id.topPanel)).setVisibility(View.GONE);
         this.viewType = 4;
         if (this.aiButton != null) {
            this.aiButton.setVisibility(View.GONE);
         }

         View previewModeButton = (MaterialButton) this.rootView.findViewById(R.id.btnStream);
         this.previewButton.setVisibility(View.GONE);
         this.hideOverlays();
         this.snapshotButton.setVisibility(View.GONE);
         this.pictureButton.setVisibility(View.GONE);
         this.recordButton.setVisibility(View.GONE);
         this.stopButton.setVisibility(View.VISIBLE);
         previewModeButton.setVisibility(View.GONE);
         ((Activity) this.context).invalidateOptionsMenu();
         this.updatingUi = false;
      }
   }

   /**
    * Writes "chkUseFullAutomatic" and restarts the preview only when the requested value differs
    * from the stored one (default true). Example: with nothing stored, false writes false and
    * restarts, while true does nothing. Without a service the value is still written.
    */
   public final void restartPreviewWithAutomatic(boolean fullAutomatic) {
      try {
         SharedPreferences prefs = this.preferences;
         if (prefs != null && prefs.getBoolean("chkUseFullAutomatic", true) != fullAutomatic) {
            this.preferences.edit().putBoolean("chkUseFullAutomatic", fullAutomatic).commit();
            MainService service = this.mainService;
            if (service != null) {
               // restartInProgress blocks a second restart while one runs. The restart is posted
               // to the camera handler unless the caller is already on its looper, where it runs
               // inline.
               if (!service.restartInProgress.compareAndSet(false, true)) {
                  service.log("RestartPreviewNewfromGUI skipped - already running");
                  return;
               }

               PreviewRestartRunnable restart = new PreviewRestartRunnable(service);
               if (service.cameraHandler != null && Looper.myLooper() != service.cameraHandler.getLooper()) {
                  service.cameraHandler.post(restart);
                  return;
               }

               restart.run();
            }
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }
}
