/*
 * Shows a live camera2 preview in a TextureView and lets the user tune zoom, exposure
 * compensation, white balance, color effect and scene mode, with every choice saved in
 * SharedPreferences. onCreate loads the preferences and camera id. onCreateView wires the views
 * and listeners. onResume starts a background HandlerThread and opens the camera once the texture
 * is available and permissions are held. onPause closes the camera and stops that thread.
 * openCamera reads the camera characteristics and asks CameraManager to open the device while
 * holding cameraLock. createPreviewSession builds a TEMPLATE_PREVIEW request aimed at the texture
 * surface, fills it through updateZoomAndExposure and creates the session. updatePreview starts
 * the repeating request and moves cameraState to 3, which the settings menus require.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.Camera.AutoFitTextureView;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class CameraPreviewFragment  extends Fragment  implements  PermissionCallbacks {
    public static final int DEFAULT_ORIENTATION = 0;

    // Display rotation to sensor orientation table; built but not kept
    static {
        SparseIntArray orientations = new SparseIntArray();
        orientations.append(0, 90);
        orientations.append(1, 0);
        orientations.append(2, 270);
        orientations.append(3, 180);
    }

    /**
     * Created in onCreateView the first time the view is built, using the fragment's context.
     */
    public PreferenceStore settingsHelper;
    public View rootView = null;
    public CameraCharacteristics cameraCharacteristics;
    public CaptureRequest.Builder requestBuilder;
    public Size previewSize;
    public AutoFitTextureView textureView;
    public CameraDevice cameraDevice;
    public Context context;
    public String cameraId;
    public CameraSettingsManager cameraController;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public final String logTag="BVRUltimateTAGPREVIEW";
    public SeekBar zoomSeekBar,exposureSeekBar;
    /**
     * Replaced in updateZoomAndExposure by the absolute value of Camera2ApiManager.getMaxZoom. The
     * zoom SeekBar's maximum is this value minus one, so the default 8 gives a 0..7 bar.
     */
    public int maxZoomProgress = 8;
    /**
     * Set from CONTROL_ZOOM_RATIO_RANGE on API 30 and above and used by applyZoomRatio as clamp
     * bounds. They stay 0 if the range was never read.
     */
    public float maxOpticalZoom, minOpticalZoom;
    /**
     * Parsed from the "listTestPrefCamera" preference. createPreviewSession binds to it as a
     * physical camera id only when it is greater than 0.
     */
    public int testCameraId = -1;
    public boolean useTestCamera=false;
    public SharedPreferences prefs;
    public TextView zoomLabel,exposureLabel;
    public CameraCaptureSession captureSession;
    /**
     * 1 means released (releaseCamera always sets it) and 3 means the repeating preview request
     * was accepted. The options menu acts only in state 3.
     */
    public int cameraState = 1;
    /**
     * Single permit. openCamera takes it, with a timeout, before asking the system to open the
     * device and gives it back here only if that request throws. closeCamera takes and returns it
     * around closing.
     */
    public final Semaphore cameraLock = new Semaphore(1);
    /**
     * Both start at 0. createPreviewSession passes them to setDefaultBufferSize and
     * configureTransform, so they must hold the view size before a session is built.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;
    /**
     * zoomRatio is the value handed to applyZoomRatio; it starts at 1, which hides the ratio
     * label.
     */
    public float zoomOffset = 0,zoomRatio=1;
    public TextView zoomRatioLabel = null,fovLabel=null;
    /**
     * These three lists are rebuilt each time their dialog opens and hold the display names in the
     * same order as the dialog items.
     */
    public ArrayList<String> sceneModeList = null;
    public ArrayList<String> colorEffectList = null;
    public ArrayList<String> whiteBalanceList = null;
    /**
     * Built once per fragment and handed to CameraManager.openCamera. It holds a reference back to
     * this fragment.
     */
    public final CameraStateCallback5 cameraStateCallback = new CameraStateCallback5(this);
    public final PreviewTextureListener surfaceTextureListener = new PreviewTextureListener(this);

    /**
     * EasyPermissions calls this annotated method again once every permission requested with code
     * 2315 is granted, so the request code below must match the annotation.
     */
    @AfterPermissionGranted(2315)
    private void InitCameraWithPermission() {
        // If every needed permission is already held, the camera opens at once; otherwise the
        // system request is made with a rationale.
        String[] permissions = PermissionSets.getCameraNotificationPermissions(this.context);
        if (PermissionHelper2.hasPermissions(this.context,permissions)) {
            this.openCamera();
        } else {
            PermissionHelper2.requestPermissions(this, "BVR Pro needs camera Permissions to view the videos", 2315, permissions);
        }

    }

    /**
     * Static entry point that lets other classes in the package run the private permission-checked
     * open.
     */
    public static void initCamera(CameraPreviewFragment fragment) {
        fragment.InitCameraWithPermission();
    }

    /**
     * Walks the view tree depth-first. It detaches background drawable callbacks so the drawables
     * no longer reference the views, then empties each ViewGroup.
     */
    public void releaseViews(View view) {
        if(view.getBackground()!=null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView throws UnsupportedOperationException from removeAllViews, so it is left
        // intact along with its children.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        // These run on every recursive call, not just once at the root.
        exposureSeekBar=null;
        exposureLabel=null;
    }
    /**
     * Only the device is checked for null. captureSession and requestBuilder must also be ready,
     * as set up by createPreviewSession.
     */
    public void updatePreview()   {
        if(null == this.cameraDevice)  {
            Log.e(this.logTag, "updatePreview error, return");
            return;
        }
        try {
            this.captureSession.setRepeatingRequest(this.requestBuilder.build(), null, this.backgroundHandler);
            // The state moves to 3 only when the request was accepted; a CameraAccessException
            // leaves it unchanged.
            this.cameraState=3;
        } catch (CameraAccessException e) {
            Log.e(this.logTag, e.toString());
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only a permanent denial opens the rationale dialog; a plain refusal is ignored.
            if (PermissionHelper2.isPermanentlyDenied(this, deniedPermissions)) {
                Context context = this.getContext();
                String rationale = context.getString(R.string.rationale_camera);
                String deniedMsg = context.getString(R.string.rationale_permission);
                String buttonOk = context.getString(android.R.string.ok);
                String buttonCancel = context.getString(android.R.string.cancel);
                new PermissionRationaleDialog(this, rationale, deniedMsg, buttonOk, buttonCancel)
                        .show();
            }
        }
    @Override
    public void onPermissionsGranted(int requestCode) {

    }
    /**
     * Lazily picks the controller. The "chkcamera2" flag (default true) chooses Camera2ApiManager,
     * otherwise Camera1ApiManager. It keeps the instance until selectCamera sets it to null.
     */
    public void initCameraController() {
        if (this.cameraController == null) {
            if (this.prefs.getBoolean("chkcamera2", true)) {
                this.cameraController = new Camera2ApiManager(this.context);
            } else {
                this.cameraController = new Camera1ApiManager(this.context);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(@NonNull Context context)  {
        super.onAttach(context);
        this.context = context;
    }
    public CameraPreviewFragment() {
    }

    /**
     * Each of the three menu items opens a single-choice dialog built from the modes the camera
     * reports. Nothing happens unless the preview is running (state 3) and characteristics are
     * loaded. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)   {
        // Name shown for scene mode 0 when the camera does not list it itself.
        String bestSceneName = Camera2ApiManager.getSceneModeName(0);
        @SuppressLint("RestrictedApi")
        int itemId = item.getItemId();
        String TAG1=logTag;
        if (itemId == R.id.selectColorEffects) {
            if (this.cameraState != 3 || this.cameraCharacteristics==null) {

            } else {
                try {
                    int[] available = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
                    if (available == null) {

                        this.showMessage(this.getString(R.string.msg_colors_unsupported));
                        return true;
                    }
                    // Modes are listed in ascending order. selectedIndex is the list position of
                    // the saved mode and stays 0 when the saved mode is not offered. Example:
                    // available {0,1,2} with saved 2 gives index 2.
                    Arrays.sort(available);
                    int mode = this.prefs.getInt("ColorEffectCamera2", CameraMetadata.CONTROL_EFFECT_MODE_OFF);
                    this.colorEffectList = new ArrayList<>();
                    int selectedIndex = 0;
                    for (int available1 : available) {
                        if (mode == available1) {
                            selectedIndex = this.colorEffectList.size();
                        }
                        this.colorEffectList.add(Camera2ApiManager.getColorEffectName(available1));
                    }
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(  this.getActivity());
                    String[] items = this.colorEffectList.toArray(new String[0]);
                    int title = R.string.Color_Effect;
                    ColorEffectClickListener colorEffectClickListener = new ColorEffectClickListener(this);
                    alertDialogBuilder2.setTitle(title);
                    alertDialogBuilder2.setSingleChoiceItems(items, selectedIndex, colorEffectClickListener);
                    alertDialogBuilder2.create().show();
                } catch (Exception e) {
                    Log.e(this.logTag, e.toString());
                }
            }

        } else if (itemId == R.id.selectSceneMode) {
            if (this.cameraState != 3 || this.cameraCharacteristics==null) {

            } else {
                try {
                    int[] available = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                    if (available == null) {

                        this.showMessage(this.getString(R.string.msg_colors_unsupported));
                        return true;
                    }
                    Arrays.sort(available);
                    int mode = this.prefs.getInt("SceneModeCamera2", CameraMetadata.CONTROL_MODE_OFF);
                    this.sceneModeList = new ArrayList<>();
                    int selectedIndex = 0;
                    // Because of the extra entry, i counts positions in the dialog list rather
                    // than in the available array. Example: available {1,3} with saved mode 3
                    // gives the list [mode0, mode1, mode3], i starts at 1 and selectedIndex ends
                    // at 2. A saved mode 0 that the camera does not list keeps index 0, the added
                    // entry.
                    int i = 0;
                    // Mode 0 is offered as an extra first entry when the camera does not list it
                    if (!CapabilityChecker.contains(0, available)) {
                        i = 1;
                        Log.e(logTag, "Scene :manuall add disabled:"+bestSceneName+" val "+0);
                        this.sceneModeList.add(bestSceneName);
                    }
                    for (int available2 : available) {
                        if (mode == available2) {
                            selectedIndex = i;
                        }
                        i++;
                Log.e(logTag, "Scene :"+Camera2ApiManager.getSceneModeName(available2)+" val "+available2);
                            this.sceneModeList.add(Camera2ApiManager.getSceneModeName(available2));

                    }
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(  this.getActivity());
                    String[] items = this.sceneModeList.toArray(new String[0]);
                    int title = R.string.Scene_Mode;
                    SceneModeClickListener sceneModeClickListener = new SceneModeClickListener(this);
                    alertDialogBuilder2.setTitle(title);
                    alertDialogBuilder2.setSingleChoiceItems(items, selectedIndex, sceneModeClickListener);
                    alertDialogBuilder2.create().show();
                } catch (Exception e) {
                    Log.e(this.logTag, e.toString());
                }
            }

        } else if (itemId == R.id.selectWBMode) {
            if (this.cameraState != 3 || this.cameraCharacteristics==null) {

            } else {
                try {
                    int[] available = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                    if (available == null) {

                        this.showMessage(this.getString(R.string.msg_wb_unsupported));
                        return true;
                    }
                    Arrays.sort(available);
                    // The saved mode defaults to automatic white balance when no preference exists
                    // yet.
                    int mode = this.prefs.getInt("WBModeCamera2", CameraMetadata.CONTROL_AWB_MODE_AUTO);
                    this.whiteBalanceList = new ArrayList<>();
                    int selectedIndex = 0;
                    Log.e(TAG1, "TEST D White From refe:"+mode);

                    for (int available3 : available) {
                        if (mode == available3) {
                            selectedIndex = this.whiteBalanceList.size();
                            Log.e(TAG1, "WhiteB:Selecetd:"+available3);
                        }
                        this.whiteBalanceList.add(Camera2ApiManager.getWhiteBalanceName(available3));
                    }
                    AlertDialog.Builder  alertDialogBuilder2 = new AlertDialog.Builder(  this.getActivity());
                    String[] items = this.whiteBalanceList.toArray(new String[0]);
                    int title = R.string.White_Balance;
                    WhiteBalanceClickListener whiteBalanceClickListener = new WhiteBalanceClickListener(this);
                    alertDialogBuilder2.setTitle(title);
                    alertDialogBuilder2.setSingleChoiceItems(items,selectedIndex,  whiteBalanceClickListener);
                    alertDialogBuilder2.create().show();
                } catch (Exception e) {
                    Log.e(this.logTag, e.toString());
                }
            }

        }
        return true;
    }

    @Override
    public void onPause() {
        // The camera is closed before the handler thread stops. quitSafely still runs messages
        // already queued, and join blocks until the thread ends. This method relies on onResume
        // having created the thread.
        this.releaseCamera();
        this.backgroundThread.quitSafely();
        try {
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionHelper2 with this fragment as the target for the granted
        // and denied callbacks.
        PermissionHelper2.handleResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The thread is started before any camera open because repeating requests are posted to
        // backgroundHandler.
        this.backgroundThread = new HandlerThread("Camera Background");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        if (this.textureView != null) {
            // If the texture is not ready yet, opening is left to the surface texture listener.
            if (this.textureView.isAvailable())   {
                this.InitCameraWithPermission();
            } else {
                this.textureView.setSurfaceTextureListener(this.surfaceTextureListener);
            }
        }
    }
    public void openCamera()   {
        String TAG=this.logTag;
        // Resolution and camera index are read from preferences. A non-numeric resolution falls
        // back to 5, and a non-numeric cameraId leaves index 0. The id used here is the one from
        // before this method re-reads "listprefCamera" below.
        initCameraController();
        this.cameraController.reloadCameraCache(false);
        String chosenFPSName = this.prefs.getString("listprefResolutions", "5");
        int chosenresolutionID = 5;
        try {
            chosenresolutionID = Integer.parseInt(chosenFPSName);
        } catch (Exception ignored) {
            chosenFPSName.toString();
        }
        int camID = 0;
        try {
            camID = Integer.valueOf(this.cameraId);
        } catch (Exception ignored) {
            Log.e(this.logTag, "error on init camera " + this.cameraId + " " + ignored.toString());
        }
        // Return values of these two controller calls are not used here.
        this.cameraController.getQualityItem(chosenresolutionID, camID);
        this.cameraController.isFrontFacing(camID);
        String testCameraId = this.prefs.getString("listTestPrefCamera", "-1");
        // Any value other than "-1" turns on the physical test camera. A parse failure leaves
        // useTestCamera as it was.
        if (testCameraId != null && !testCameraId.equals("-1")) {
            try {
                this.testCameraId = Integer.parseInt(testCameraId);
                this.useTestCamera=true;
            } catch (Exception e) {
                e.toString();
            }
        } else {
            this.useTestCamera=false;
        }
        TextureView textureView1 = this.textureView;
        // Without an available texture, nothing is opened and no permit is taken.
        if (textureView1 != null && textureView1.isAvailable()) {
            CameraManager manager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            try {
                this.cameraId = prefs.getString("listprefCamera", "0");
                this.cameraCharacteristics = manager.getCameraCharacteristics(this.cameraId);
                float fov =Camera2ApiManager.getHorizontalFov(cameraCharacteristics);
                fovLabel.setText("FOV:"+String.format("%.2f", fov));
                if (Build.VERSION.SDK_INT >= 30) {
                    Range<Float> range = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                    if (range != null) {
                        this.maxOpticalZoom = range.getUpper();
                        this.minOpticalZoom = range.getLower();
                        prefs.edit().putFloat("ZoomPreviewOpticalMax", maxOpticalZoom).apply();
                        prefs.edit().putFloat("ZoomPreviewOpticalMin", minOpticalZoom).apply();
                    }
                }

                // Takes the first size the stream map lists for SurfaceTexture output.
                this.previewSize = this.cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class)[0];
                // 0 is PackageManager.PERMISSION_GRANTED. Without the camera permission, the open
                // is skipped silently.
                if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") == 0) {
                    // Waits up to 2.5 s for the single permit. When the open request is made, the
                    // permit stays taken after this method returns. When it times out, the
                    // RuntimeException lands in the generic catch below and is only logged.
                    if (this.cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                        try {
                            manager.openCamera(this.cameraId, this.cameraStateCallback, null);
                        } catch (Exception e) {
                            this.cameraLock.release();
                            throw e;
                        }
                    } else {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }
                }
            } catch (CameraAccessException e) {
                Log.e(TAG, "openCamera Error:" +e.toString());
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("openCamera Error:"), TAG);
            }
        }
    }
    /**
     * Closes only when the state is not already 1, and resets it to 1 even if closing throws.
     * closeCamera's interrupt exception is caught and logged here.
     */
    public void releaseCamera() {
        try {
            if(this.cameraState!=1) {
                this.closeCamera();
            }
        } catch (Exception e) {
            Log.e(this.logTag,"ReleaseCamera"+e.toString());
        } finally {
            this.cameraState=1;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference taken in onAttach.
        this.context = null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.releaseViews(this.rootView);
        this.rootView=null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired only when MainService.isPreviewLocked is false. When it is true,
        // textureView stays null, so onResume never opens the camera, and the options menu is
        // turned off.
        this.rootView = inflater.inflate(R.layout.fragment_camera_preview, container, false);
        if (this.context==null) {
            this.context = this.getContext();
        }
        if (MainService.isPreviewLocked) {
            this.showMessage(this.getString(R.string.pro_lock_detection));
            this.setHasOptionsMenu(false);
        } else {
            this.textureView = (AutoFitTextureView) this.rootView.findViewById(R.id.livePreview);
            this.textureView.setSurfaceTextureListener(this.surfaceTextureListener);
            this.zoomSeekBar = (SeekBar) this.rootView.findViewById(R.id.zoomSeekbar);
            this.zoomLabel = (TextView) this.rootView.findViewById(R.id.zoomlabel);
            this.zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener2(this));
            this.exposureSeekBar = (SeekBar) this.rootView.findViewById(R.id.exposureSeekbar);
            this.exposureLabel = (TextView) this.rootView.findViewById(R.id.exposurelabel);
            this.exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this));
            this.zoomRatioLabel = (TextView)this.rootView.findViewById(R.id.ZoomRatio);
            this.zoomRatioLabel.setText("");
            this.fovLabel = this.rootView.findViewById(R.id.FOV);
            Button captureBtn = this.rootView.findViewById(R.id.capture);
            captureBtn.setOnClickListener(new PreviewResetClickListener(this));
            GestureDetector gestureDetector = new GestureDetector(this.getActivity(), new GestureListener(this));
            this.rootView.setOnTouchListener(new PinchZoomTouchListener(this, gestureDetector));
        }
        // The result of readFlag is not used.
        if (this.settingsHelper == null) {
            this.settingsHelper = new PreferenceStore(context);

        }

        this.settingsHelper.readFlag("chkcamera2");
        return this.rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.context==null) {
            this.context = this.getContext();
        }
        // cameraId defaults to "0" and is read before any view exists so that openCamera has an
        // index to parse.
        this.prefs= PreferencesHelper.forContext(this.context);
        this.cameraId = prefs.getString("listprefCamera", "0");
        this.prefs.getBoolean("IsLegacy", false);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from being added twice when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_camera_preview, menu);
    }

    /**
     * Blocks without a timeout until the permit is free. The session is closed before the device,
     * and both fields are set to null so a later close skips them.
     */
    public void closeCamera()   {
        try {
            this.cameraLock.acquire();
            if (this.captureSession != null) {
                this.captureSession.close();
                this.captureSession = null;
            }
            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            this.cameraLock.release();
        }
    }
    /**
     * Runs only once characteristics are loaded. The exposure preference is stored as an offset
     * from the minimum, set to the middle of the range. Example: min -12 and max 12 give a range
     * of 24, so 12 is stored, which updateZoomAndExposure turns into compensation 0. commit writes
     * synchronously. Any exception is swallowed.
     */
    public void resetCameraPrefs() {
        SharedPreferences.Editor editor = this.prefs.edit();
        try {
            if (this.cameraCharacteristics != null) {
                int exposureRange = CameraSettingsManager.getExposureCompensationMax(this.context, this.cameraId, this.prefs) - CameraSettingsManager.getExposureCompensationMin(this.context, this.cameraId, this.prefs);
                editor.putInt("ExposurePreview", Math.round(((float) exposureRange) / 2.0f));
                editor.putInt("WBModeCamera2", CameraMetadata.CONTROL_AWB_MODE_AUTO);
                editor.putInt("ColorEffectCamera2", CameraMetadata.CONTROL_EFFECT_MODE_OFF);
                editor.putInt("SceneModeCamera2", CameraMetadata.CONTROL_MODE_OFF);
                editor.commit();
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }
    /**
     * Only acts while the texture is available. The device is not closed or reopened here. The new
     * id is saved, and the controller is rebuilt so it reloads profiles for the new camera.
     */
    public void selectCamera(int camIndex) {
        String TAG = this.logTag;
        if (this.textureView != null && this.textureView.isAvailable()) {
            try {
                this.cameraId = String.valueOf(camIndex);
                this.prefs.edit().putString("listprefCamera", this.cameraId).commit();
                this.cameraController = null;
                this.initCameraController();
                // The variable holds the front-facing check. Front cameras get an orientation
                // preference of "270", the rest "90".
                boolean Legacy = this.cameraController.isFrontFacing(camIndex);
                if (!Legacy) {
                    this.prefs.edit().putString("listprefOrientation", "90").commit();
                } else {
                    this.prefs.edit().putString("listprefOrientation", "270").commit();
                }
                this.cameraController.reloadCameraSettings();
                boolean qualityOk = this.cameraController.reloadQualityProfiles();
                boolean autofocusOk = this.cameraController.reloadAutofocusItems();
                this.cameraController.reloadPictureProfiles();
                this.cameraController.reloadPictureMotionProfiles();
                this.cameraController.reloadVideoProfiles();
                // A failed quality or autofocus reload only warns the user; the remaining steps
                // still run.
                if (!qualityOk || !autofocusOk) {
                    this.showMessage(this.getString(R.string.msg_cam_set_error));
                    Log.e(TAG, "Something went wrong - reselect camera");
                }
                // Writes the saved settings into requestBuilder without sending a new repeating
                // request.
                this.updateZoomAndExposure(false);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                this.showMessage(this.getString(R.string.msg_error_selecting_cam));
            }
        }
    }

    public void showMessage(String message) {

        try {
            // requireActivity throws once the fragment is detached, and that exception is
            // swallowed below.
            if (!this.requireActivity().isFinishing()) {
                // API 25 uses ToastCompat with a listener that logs the window BadTokenException
                // Android 7.1 can raise when a toast shows; other versions use a plain Toast.
                if(Build.VERSION.SDK_INT==25) {
                    ToastCompat customToast = ToastCompat.makeText(this.context, message, Toast.LENGTH_SHORT);
                    customToast.setBadTokenListener(new ToastFailureLogger(message));
                    customToast.show();
                } else {
                    Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
              e.toString();
        }
    }
    /**
     * Copies all saved preview settings into requestBuilder and syncs the zoom and exposure
     * controls. It needs cameraCharacteristics, requestBuilder and the seek bars and labels to be
     * set. The request is resent only when callCapture is true.
     */
    public void updateZoomAndExposure(boolean callCapture)  {
        String TAG=this.logTag;
        if (Build.VERSION.SDK_INT >= 30) {
            Range<Float> range = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (range != null) {
                this.maxOpticalZoom = range.getUpper();
                this.minOpticalZoom = range.getLower();
                prefs.edit().putFloat("ZoomPreviewOpticalMax", maxOpticalZoom).apply();
                prefs.edit().putFloat("ZoomPreviewOpticalMin", minOpticalZoom).apply();
            }
            this.applyZoomRatio(this.requestBuilder, zoomRatio);
            prefs.edit().putFloat("ZoomPreviewOpticalMax",this.maxOpticalZoom).apply();
            prefs.edit().putFloat("ZoomPreviewOpticalMin",this.minOpticalZoom).apply();
        }
        // Crop zoom is kept separately from the API 30 zoom ratio. Example: with maxZoomProgress 8
        // the bar spans 0..7, and a saved zoom of 2.6 gives progress round(1.6) = 2.
        float zoom = this.prefs.getFloat("ZoomPreviewFloat", 1);
        this.maxZoomProgress = (int) Math.abs(Camera2ApiManager.getMaxZoom(this.cameraCharacteristics));
        this.prefs.edit().putInt("ZoomPreviewMax", this.maxZoomProgress).apply();
        this.zoomSeekBar.setMax(this.maxZoomProgress - 1);
        Rect rect = Camera2ApiManager.getZoomRect(zoom, this.cameraCharacteristics);
        if (rect != null) {
            try {
                this.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("Error updating zoom: "), TAG);
            }
        }
        this.zoomLabel.setText("X" + zoom);
        this.zoomSeekBar.setProgress(Math.round(zoom - 1));
        int afMode;

            // The autofocus mode comes as a string key and is parsed to an int before the
            // controller applies it.
            afMode = Integer.parseInt(((Camera2ApiManager)this.cameraController).getVideoAfModeKey(this.cameraCharacteristics));

        this.cameraController.applyCaptureSettings(this.requestBuilder, afMode);

        int minExposureCompensation=0;
        int maxExposureCompensation = 0;
        try {
            minExposureCompensation = Camera2ApiManager.getExposureCompensationMin(this.context, this.cameraId, this.prefs);
            maxExposureCompensation = Camera2ApiManager.getExposureCompensationMax(this.context, this.cameraId, this.prefs);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Despite its name, this is the full span. The SeekBar runs 0..span, and the shown value
        // is min plus progress. Example: min -12 and max 12 give span 24 and default 12
        // (compensation 0). A stored 30 exceeds the top (-12+30 > 12), so it becomes 24, giving
        // +12.
        int halfRange = maxExposureCompensation - minExposureCompensation;
        int defaultExposure = Math.round(((float) halfRange) / 2.0f);
        int exposurePref = this.prefs.getInt("ExposurePreview", defaultExposure);
        if (minExposureCompensation + exposurePref > maxExposureCompensation) {
            exposurePref = halfRange;
        }
        if (exposurePref < 0) {
            exposurePref = 0;
        }
        this.exposureSeekBar.setMax(halfRange);
        this.exposureSeekBar.setProgress(exposurePref);
        int realExposure = minExposureCompensation + exposurePref;
        this.exposureLabel.setText(String.format("%d", realExposure));
        ((Camera2ApiManager)this.cameraController).applyExposureCompensation(realExposure, this.requestBuilder, this.cameraCharacteristics, minExposureCompensation, maxExposureCompensation);
        // White balance, color effect and scene mode come from the same preference keys the menu
        // dialogs read, with the same defaults.
        int wbToUse=this.prefs.getInt("WBModeCamera2", CameraMetadata.CONTROL_AWB_MODE_AUTO);
        this.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, wbToUse);
        int cmPref = this.prefs.getInt("ColorEffectCamera2", CameraMetadata.CONTROL_EFFECT_MODE_OFF);
        this.requestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, cmPref);
        int scmPref = this.prefs.getInt("SceneModeCamera2", CameraMetadata.CONTROL_MODE_OFF);
        this.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, scmPref);
        if (callCapture) {
            try {
                this.captureSession.setRepeatingRequest(this.requestBuilder.build(), null, this.backgroundHandler);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
    /**
     * Only acts on API 30 and above with characteristics and a builder present. The ratio is
     * clamped to the stored range. Example: range 0.6 to 10 with a request of 12 sends 10 and
     * shows "X10.00". A ratio of exactly 1 hides the label.
     */
    public void applyZoomRatio(CaptureRequest.Builder builder, float zoomRatio) {
        try {
            if (Build.VERSION.SDK_INT >= 30 && this.cameraCharacteristics!=null && builder!=null) {
                if (zoomRatio > this.maxOpticalZoom) {
                    zoomRatio = this.maxOpticalZoom;
                }
                if (zoomRatio < this.minOpticalZoom) {
                    zoomRatio = this.minOpticalZoom;
                }
                if (zoomRatio == 1) {
                    this.zoomRatioLabel.setVisibility(View.INVISIBLE);
                } else {
                    this.zoomRatioLabel.setVisibility(View.VISIBLE);
                    this.zoomRatioLabel.setText("X" + String.format("%.2f", zoomRatio));
                }
                builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio);
            }
        } catch (Exception e) {
            Log.e(this.logTag, e.toString());
        }
    }
    /**
     * The request builder is created before updateZoomAndExposure because that method writes into
     * it. With a null handler, the session callbacks run on the calling thread's looper.
     */
    public void createPreviewSession()  {
        try {
            SurfaceTexture texture;
            Surface previewSurface;
            // The physical camera path needs the test camera enabled, an id above 0, API 28 or
            // higher, and a logical camera that reports physical ids. The single output is then
            // bound to that physical camera.
            if(useTestCamera && this.testCameraId>0 && Build.VERSION.SDK_INT >= 28   && this.cameraCharacteristics.getPhysicalCameraIds().size() > 0) {
                List<OutputConfiguration> outputs = new ArrayList<OutputConfiguration>(2);
                texture = this.textureView.getSurfaceTexture();
                texture.setDefaultBufferSize(previewWidth, previewHeight);
                previewSurface = new Surface(texture);
                this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                this.configureTransform(this.previewWidth, this.previewHeight);
                this.updateZoomAndExposure(false);
                OutputConfiguration previewOutputConfiguration = new OutputConfiguration(previewSurface);
                previewOutputConfiguration.setPhysicalCameraId(String.valueOf(this.testCameraId));
                outputs.add(previewOutputConfiguration);
                this.requestBuilder.addTarget(previewSurface);
                this.cameraDevice.createCaptureSessionByOutputConfigurations(outputs, new PhysicalSessionCallback(this), null);
            } else {
                Surface surfaces[] = new Surface[1];
                texture = this.textureView.getSurfaceTexture();
                texture.setDefaultBufferSize(previewWidth, previewHeight);
                previewSurface = new Surface(texture);
                surfaces[0]=previewSurface;
                this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                this.configureTransform(this.previewWidth, this.previewHeight);
                this.updateZoomAndExposure(false);
                this.requestBuilder.addTarget(previewSurface);
                this.cameraDevice.createCaptureSession(Arrays.asList(surfaces),new SessionStateCallback(this), null);
            }
        } catch (CameraAccessException e) {
            Log.e(this.logTag, e.toString());
        }
    }

    /**
     * Maps the preview buffer onto the view for the current display rotation. The buffer rectangle
     * uses height and width swapped to match the sensor's landscape frames.
     */
    public void configureTransform(int viewWidth, int viewHeight)  {
        try {Activity activity = this.getActivity();
            if (this.textureView != null && this.previewSize != null && activity != null) {
                int mode = activity.getWindowManager().getDefaultDisplay().getRotation();
                Matrix matrix = new Matrix();
                RectF viewRect = new RectF(0.0f, 0.0f, (float) viewWidth, (float) viewHeight);
                RectF bufferRect = new RectF(0.0f, 0.0f, (float) this.previewSize.getHeight(), (float) this.previewSize.getWidth());
                float centerX = viewRect.centerX();
                float centerY = viewRect.centerY();
                // For rotation 90 or 270, the view is mapped onto the centred buffer and scaled to
                // cover the view. It is then turned by 90*(mode-2): -90 for mode 1, +90 for mode
                // 3. Example: a 1920x1080 view with a 1280x720 preview scales by max(1080/720,
                // 1920/1280) = 1.5. Mode 2 only rotates 180, and mode 0 keeps the identity matrix.
                if (1 == mode || 3 == mode) {
                    bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                    matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                    float invScale = Math.max(((float) viewHeight) / ((float) this.previewSize.getHeight()), ((float) viewWidth) / ((float) this.previewSize.getWidth()));
                    matrix.postScale(invScale, invScale, centerX, centerY);
                    matrix.postRotate((float) (90 * (mode - 2)), centerX, centerY);
                } else if (2 == mode) {
                    matrix.postRotate(180.0f, centerX, centerY);
                }
                this.textureView.setTransform(matrix);
            }
        }  catch (Exception e) {
          Log.e(this.logTag,e.toString());
        }
    }
}
