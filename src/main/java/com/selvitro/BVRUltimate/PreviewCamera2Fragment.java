package com.selvitro.BVRUltimate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.Camera.AutoFitTextureView;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.ExceptionsKt;
import unnamed.PermissionSets;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PreviewCamera2Fragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    private static final int MAKE_CAMERA_PERMISSION_REQUEST = 2315;

    // Display rotation to orientation table; built but not kept
    static {
        SparseIntArray orientations = new SparseIntArray();
        orientations.append(Surface.ROTATION_0, 90);
        orientations.append(Surface.ROTATION_90, 0);
        orientations.append(Surface.ROTATION_180, 270);
        orientations.append(Surface.ROTATION_270, 180);
    }

    public final String TAG = "BVRUltimateTAGPREVIEW";

    /**
     * Background looper created in onResume and quit and nulled in onPause; it is passed as the
     * handler to every setRepeatingRequest call and handed to mgr when the device opens.
     */
    public Handler mBackgroundHandler;
    public HandlerThread mBackgroundThread;
    public SharedPreferences mSharedPreferences;
    /**
     * Camera id string as stored under "listprefCamera"; onCreate and SwitchCamera set it, and
     * InitCamera re-reads the preference into it just before opening.
     */
    public String cameraId;
    /**
     * Set only inside the onConfigured callbacks and cleared by closeCamera, so it stays null from
     * open until the first session is configured.
     */
    public CameraCaptureSession cameraCaptureSessions;
    public CameraDevice cameraDevice;
    /**
     * Recreated by each createCameraPreview; every control writes into this one builder and then
     * builds a new request from it, so changes add up until the next session replaces it.
     */
    public CaptureRequest.Builder captureRequestBuilder;
    public CameraCharacteristics characteristics;
    /**
     * First SurfaceTexture output size the camera lists; configureTransform uses it for its aspect
     * math and returns early while it is still null.
     */
    public Size imageDimension;
    public AutoFitTextureView mTextureView;
    /**
     * Set to Preview once a repeating request has started and to Stopped by ReleaseCamera; the
     * zoom and exposure listeners and the menu items do nothing unless it equals Preview.
     */
    public PreviewState previewState = PreviewState.Stopped;

    public Context mContext;

    public SeekBar seekBarZoom;
    public SeekBar seekBarExposure;

    public TextView txtZoomValue;
    public TextView txtExposure;
    public Menu mainMenu;
    public TextView txtZoomOptical = null;
    public TextView txtfov = null;
    public View rootView = null;

    /**
     * Dialog labels in displayed order; PreviewModeDialogListener reads them by the clicked
     * position, so each list is rebuilt right before its dialog is shown.
     */
    public ArrayList supported_SceneMode_entries = null;
    public ArrayList supported_ColorMode_entries = null;
    public ArrayList supported_WhiteBalanceMode_entries = null;

    /**
     * Integer digital zoom bound: the zoom seek bar runs from 0 to maxZoom - 1 and progress p
     * means zoom factor p + 1, e.g. maxZoom 8 gives a bar of 0..7 and factors 1..8.
     */
    public int maxZoom = 8;

    /**
     * Physical camera id read from "listTestPrefCamera", with -1 meaning none; createCameraPreview
     * routes the preview to it only when it is above 0, IsPhysicalCamera is true, the API level is
     * at least 28 and the logical camera reports physical ids.
     */
    public int TestPhysicalWideCamera = -1;
    public boolean IsPhysicalCamera = false;
    public CameraSettingsManager mgr;
    /**
     * One permit for opening and closing: InitCamera takes it before openCamera, stateCallback
     * returns it on open, disconnect or error, and closeCamera holds it while it closes the
     * session and device.
     */
    public final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice c) {
            cameraDevice = c;
            // createCameraPreview needs cameraDevice assigned just above; the mgr fields below are
            // filled only after it returns, so the settings it applies through mgr see the values
            // mgr held before.
            createCameraPreview();
            // Returns the permit InitCamera took before openCamera, so a later open or closeCamera
            // can proceed.
            mCameraOpenCloseLock.release();
            mgr.preferences = mSharedPreferences;
            mgr.cameraDevice = cameraDevice;
            mgr.myCameraId = cameraId;
            mgr.mBackgroundHandler = mBackgroundHandler;
            mgr.context = mContext;
            // Re-applies the view transform now that the device is open; configureTransform
            // returns early if imageDimension is still unknown.
            if (mTextureView != null && mTextureView.isAvailable())
                configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
        }

        @Override
        public void onDisconnected(CameraDevice c) {
            // The permit is returned before closing so a waiting closeCamera or the next
            // InitCamera is not left blocked; nulling the device makes updatePreview and the
            // session callbacks skip their work.
            mCameraOpenCloseLock.release();
            c.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice c, int error) {
            // Handled the same way as a disconnect; the error code is not inspected.
            mCameraOpenCloseLock.release();
            c.close();
            cameraDevice = null;
        }
    };
    /**
     * Set only by onSurfaceTextureAvailable; createCameraPreview uses them as the buffer size and
     * as the transform size, so when onResume finds the texture already available the camera opens
     * with the values from an earlier callback.
     */
    public int textureWidth = 0;
    public int textureHeight = 0;
    public final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            //open your camera here
            textureWidth = width;
            textureHeight = height;
            InitCameraWithPermission();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself;
            // releasing it is then left to the app.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
    public SharedPreferences utils;
    /**
     * Pointer distance from the previous two-finger event; 0 means there is no earlier sample, so
     * the first such event only records the spacing. The touch handler does not reset it when a
     * pinch ends, so the next pinch compares against the last spacing of the previous one.
     */
    public float fingerSpacing = 0;
    /**
     * Current CONTROL_ZOOM_RATIO; pinch moves it in 0.05 steps within the optical bounds and the
     * reset button sets it back to 1. It starts at 1 for each new fragment instance.
     */
    public float zoomLevelOptical = 1;
    /**
     * Bounds from CONTROL_ZOOM_RATIO_RANGE on API 30 and up; they keep their previous values, 0 at
     * first, when the range is absent or the device is older.
     */
    public float maximumZoomLevelOptical;
    public float minimumZoomLevelOptical;

    public PreviewCamera2Fragment() {
    }

    /**
     * Creates mgr lazily and needs mSharedPreferences from onCreate; "chkcamera2" defaults to
     * true, so the camera2 manager is chosen unless that preference is stored as false.
     */
    public final void CheckAndInitBVRCamera() {
        if (mgr == null) {
            boolean isCamera2API = mSharedPreferences.getBoolean("chkcamera2", true);
            if (isCamera2API) {
                mgr = new Camera2ApiManager(mContext);
            } else {
                mgr = new Camera1ApiManager(mContext);
            }
        }
    }

    // Selects another camera id and reloads its stored settings
    public final void SwitchCamera(int cameraIndex) {
        // Acts only when the texture is ready; otherwise the call is ignored and no preference is
        // written.
        if (mTextureView != null && mTextureView.isAvailable()) {
            try {
                // The index is used directly as the camera id string and persisted with commit, so
                // the next InitCamera, which re-reads "listprefCamera", opens this camera.
                cameraId = String.valueOf(cameraIndex);
                mSharedPreferences.edit().putString("listprefCamera", cameraId).commit();
                // Dropping mgr makes CheckAndInitBVRCamera build a new manager, re-reading
                // "chkcamera2", before the facing check below.
                mgr = null;
                CheckAndInitBVRCamera();
                boolean isSelfie = mgr.isFrontFacing(cameraIndex);
                // Orientation preference becomes "90" for a camera that is not front facing and
                // "270" for a front-facing one.
                if (!isSelfie) {
                    mSharedPreferences.edit().putString("listprefOrientation", "90").commit();
                } else {
                    mSharedPreferences.edit().putString("listprefOrientation", "270").commit();
                }
                mgr.reloadCameraSettings();
                boolean isResolutionLoaded = mgr.reloadQualityProfiles();
                boolean isAutofocusLoaded = mgr.reloadAutofocusItems();
                mgr.reloadPictureProfiles();
                mgr.reloadPictureMotionProfiles();
                mgr.reloadVideoProfiles();
                // Only the quality profile and autofocus reload results are checked; a failure
                // shows the reset notice but the switch still continues.
                if (!isResolutionLoaded || !isAutofocusLoaded) {
                    toastMe(getString(R.string.prevew_camera2_reset_to_defaults));
                    Log.e(TAG, "Something went wrong - reselect camera");
                }
                // Re-applies the stored settings to the current builder without restarting the
                // request; it reads the characteristics loaded by the last InitCamera, since the
                // device is not reopened here.
                SetCameraChars(false);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                toastMe(getString(R.string.preview_camera2_failed_start_preview));
            }
        }
    }

    /**
     * EasyPermissions calls this again after the user grants MAKE_CAMERA_PERMISSION_REQUEST, so
     * the camera opens without waiting for another surface callback.
     */
    @AfterPermissionGranted(MAKE_CAMERA_PERMISSION_REQUEST)
    public final void InitCameraWithPermission() {
        String[] permissions = PermissionSets.getCameraNotificationPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            InitCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "BVR Pro needs camera Permissions to view the videos", MAKE_CAMERA_PERMISSION_REQUEST, permissions);
        }
    }

    /**
     * Resolves the stored quality profile and physical-camera setting, then, if the texture is
     * ready, loads the characteristics, updates the FOV label and optical zoom bounds and opens
     * the camera; the session itself is built later in stateCallback.onOpened.
     */
    public final void InitCamera() {
        //init camera
        CameraManager manager;

        CheckAndInitBVRCamera();

        mgr.reloadCameraCache(false);
        // The resolution id falls back to 5 both when the preference is unset and when the stored
        // text is not an integer, e.g. "abc" gives 5.
        String value = mSharedPreferences.getString("listprefResolutions", "5");
        int resolutionID;
        try {
            resolutionID = Integer.parseInt(value);
        } catch (Exception e) {
            e.toString();
            resolutionID = 5;
        }

        int current_camera_id_int;
        try {
            // Uses the cameraId field set in onCreate or SwitchCamera, while the open below
            // re-reads the preference; a non-numeric id falls back to camera 0 for these two
            // lookups.
            current_camera_id_int = Integer.valueOf(cameraId);
        } catch (Exception e) {
            current_camera_id_int = 0; //If error then set default camera to 0;
            String message = "error on init camera " + cameraId + " " + e.toString();
            Log.e(TAG, message);
        }
        // The return values of these two manager calls are not used here.
        mgr.getQualityItem(resolutionID, current_camera_id_int);
        mgr.isFrontFacing(current_camera_id_int);

        String TestPreferredCameraPrefPreviewReceording = mSharedPreferences.getString("listTestPrefCamera", "-1");
        // Any value other than "-1" turns on the physical path; if the text is not an integer,
        // parseInt throws before IsPhysicalCamera is set, so both fields keep their earlier
        // values.
        if (TestPreferredCameraPrefPreviewReceording != null && !TestPreferredCameraPrefPreviewReceording.equals("-1")) {
            try {
                TestPhysicalWideCamera = Integer.parseInt(TestPreferredCameraPrefPreviewReceording);
                IsPhysicalCamera = true;
            } catch (Exception e) {
                e.toString();
            }
        } else {
            IsPhysicalCamera = false;
        }

        if (mTextureView != null && mTextureView.isAvailable()) {
            manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
            try {
                // Re-read from preferences so the camera that opens is always the persisted one,
                // even if the field was changed elsewhere.
                cameraId = mSharedPreferences.getString("listprefCamera", "0");
                characteristics = manager.getCameraCharacteristics(cameraId);
                float hfov = Camera2ApiManager.getHorizontalFov(characteristics);
                // Formatted with two decimals in the default locale, e.g. a horizontal FOV of 66.5
                // shows "FOV:66.50".
                txtfov.setText("FOV:" + String.format("%.2f", hfov));
                // CONTROL_ZOOM_RATIO_RANGE exists only from API 30 (R); on older devices the
                // optical bounds keep their earlier values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Range<Float> zoomRatioRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                    if (zoomRatioRange != null) {
                        maximumZoomLevelOptical = (float) zoomRatioRange.getUpper();
                        minimumZoomLevelOptical = (float) zoomRatioRange.getLower();
                        mSharedPreferences.edit().putFloat("ZoomPreviewOpticalMax", maximumZoomLevelOptical).apply();
                        mSharedPreferences.edit().putFloat("ZoomPreviewOpticalMin", minimumZoomLevelOptical).apply();
                    }
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                assert map != null;
                // Takes the first listed size rather than a best match; it only feeds
                // configureTransform, while the actual buffer size comes from the texture
                // dimensions in createCameraPreview.
                imageDimension = map.getOutputSizes(SurfaceTexture.class)[0];

                // Without the CAMERA permission nothing is opened and nothing is logged, so the
                // preview stays blank.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Waits up to 2500 ms for a previous open or close to finish. The permit comes
                    // back through stateCallback, or at once when openCamera throws, so a stuck
                    // open makes every later call throw here, and the throw is logged below.
                    if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }
                    try {
                        // A null handler delivers stateCallback on the calling thread's looper,
                        // not on mBackgroundHandler.
                        manager.openCamera(cameraId, stateCallback, null);
                    } catch (Exception e) {
                        mCameraOpenCloseLock.release();
                        throw e;
                    }
                }
            } catch (CameraAccessException e) {
                Log.e(TAG, "openCamera Error:" + e.toString());
            } catch (Exception e) {
                Log.e(TAG, "openCamera Error:" + e.toString());
            }
        }
    }

    /**
     * closeCamera runs only when a preview was started; the finally forces Stopped even if closing
     * throws, so the controls stop acting on the closed session.
     */
    public final void ReleaseCamera() {
        try {
            if (previewState != PreviewState.Stopped) {
                closeCamera();
            }
        } catch (Exception e) {
            Log.e(TAG, "ReleaseCamera" + e.toString());
        } finally {
            previewState = PreviewState.Stopped;
        }
    }

    /**
     * Writes the stored zoom, autofocus, exposure, white balance, color effect and scene mode
     * settings into captureRequestBuilder and syncs the zoom and exposure widgets to them; with
     * isStartTakePic true it also restarts the repeating request so the changes show. It needs
     * characteristics, captureRequestBuilder, mgr and the views to be set, so it can only run
     * after InitCamera and a builder exist.
     */
    public final void SetCameraChars(boolean isStartTakePic) {

        //Build.VERSION_CODES.R
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Range<Float> zoomRatioRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (zoomRatioRange != null) {
                maximumZoomLevelOptical = (float) zoomRatioRange.getUpper();
                minimumZoomLevelOptical = (float) zoomRatioRange.getLower();
                mSharedPreferences.edit().putFloat("ZoomPreviewOpticalMax", maximumZoomLevelOptical).apply();
                mSharedPreferences.edit().putFloat("ZoomPreviewOpticalMin", minimumZoomLevelOptical).apply();
            }
            // Optical zoom comes from the in-memory zoomLevelOptical, not from the
            // "ZoomPreviewOptical" preference, so a new fragment instance starts again at ratio 1.
            SetZoomOptical(captureRequestBuilder, zoomLevelOptical);
            mSharedPreferences.edit().putFloat("ZoomPreviewOpticalMax", maximumZoomLevelOptical).apply();
            mSharedPreferences.edit().putFloat("ZoomPreviewOpticalMin", minimumZoomLevelOptical).apply();
        }
        float ZoomValue = mSharedPreferences.getFloat("ZoomPreviewFloat", 1);
        // Truncated to an int and made non-negative, e.g. a maximum of 8.0 gives maxZoom 8 and a
        // seek bar maximum of 7.
        maxZoom = (int) Math.abs(Camera2ApiManager.getMaxZoom(characteristics));
        mSharedPreferences.edit().putInt("ZoomPreviewMax", maxZoom).apply();
        Integer ZoomMax = maxZoom;
        seekBarZoom.setMax(ZoomMax - 1);
        // The stored digital zoom factor becomes a crop rectangle; a null rect leaves the
        // builder's crop region as it was.
        Rect rect = Camera2ApiManager.getZoomRect(ZoomValue, characteristics);
        try {
            if (rect != null) {
                captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating zoom: " + e.toString());
        }
        txtZoomValue.setText("X" + ZoomValue);
        // Progress is the zoom factor minus one, rounded, e.g. a stored 2.6 gives progress
        // round(1.6) = 2.
        int progressz = Math.round((ZoomValue - 1));
        seekBarZoom.setProgress(progressz);

        // The autofocus key is parsed as an int; a non-numeric key makes parseInt throw, and
        // nothing in this method catches it.
        int AutoFocusPreferencesInt = Integer.parseInt(((Camera2ApiManager) mgr).getVideoAfModeKey(characteristics));
        mgr.applyCaptureSettings(captureRequestBuilder, AutoFocusPreferencesInt);

        int seekbarMin = 0;
        int seekbarMax = 0;
        // If a lookup throws, any bound not yet read stays 0, so both failing leaves the exposure
        // bar with a single position.
        try {
            seekbarMin = Camera2ApiManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
            seekbarMax = Camera2ApiManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // The bar spans max - min steps and defaults to its middle, e.g. compensation -12..12
        // gives a range of 24 and a default progress of 12, which shows as 0.
        int exposureDiraction = seekbarMax - seekbarMin;
        int defaultExposureAverage = Math.round((float) (exposureDiraction) / 2);
        int progressSeekBarExposure = mSharedPreferences.getInt("ExposurePreview", defaultExposureAverage);
        // Stored progress is clamped into 0..range, so a value saved for a camera with a wider
        // range cannot pass the end of the bar, e.g. saved 30 with range 24 becomes 24.
        if (progressSeekBarExposure + seekbarMin > seekbarMax) {
            progressSeekBarExposure = exposureDiraction;
        }
        if (progressSeekBarExposure < 0) {
            progressSeekBarExposure = 0;
        }
        seekBarExposure.setMax(exposureDiraction);
        seekBarExposure.setProgress(progressSeekBarExposure);
        // Both the label and the applied value are progress plus the minimum, i.e. the real
        // compensation value rather than the bar position.
        txtExposure.setText(String.format("%d", progressSeekBarExposure + seekbarMin));
        ((Camera2ApiManager) mgr).applyExposureCompensation(progressSeekBarExposure + seekbarMin, captureRequestBuilder, characteristics, seekbarMin, seekbarMax);

        // These defaults, auto white balance, no effect and scene mode disabled, are the same
        // values the reset button writes.
        int WBModeValue = mSharedPreferences.getInt("WBModeCamera2", CameraMetadata.CONTROL_AWB_MODE_AUTO);
        captureRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, WBModeValue);

        int ColorModePreference = mSharedPreferences.getInt("ColorEffectCamera2", CameraMetadata.CONTROL_EFFECT_MODE_OFF);
        captureRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, ColorModePreference);

        int SceneModeValue = mSharedPreferences.getInt("SceneModeCamera2", CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
        captureRequestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, SceneModeValue);

        // The dialog listener and reset button pass true; createCameraPreview passes false because
        // its session does not exist yet and its onConfigured starts the request itself.
        if (isStartTakePic) {
            try {
                cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
            } catch (Exception e) {
                String message = e.toString();
                Log.e(TAG, message);
            }
        }
    }

    /**
     * Clamps the ratio to the stored optical bounds, updates the label and sets CONTROL_ZOOM_RATIO
     * on the given builder without restarting the request; below API 30, or before characteristics
     * and a builder exist, it does nothing. E.g. with a range of 0.6..10, a request of 12 becomes
     * 10 and shows "X10.00".
     */
    public final void SetZoomOptical(CaptureRequest.Builder captureRequestBuilder, float ZoomLevel) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && characteristics != null && captureRequestBuilder != null) {
                if (ZoomLevel > maximumZoomLevelOptical)
                    ZoomLevel = maximumZoomLevelOptical;
                if (ZoomLevel < minimumZoomLevelOptical)
                    ZoomLevel = minimumZoomLevelOptical;
                TextView label = txtZoomOptical;
                // Exactly 1 hides the label; any other ratio is shown with two decimals, e.g. 0.6
                // shows "X0.60".
                if (ZoomLevel == 1) {
                    label.setVisibility(View.INVISIBLE);
                } else {
                    label.setVisibility(View.VISIBLE);
                    label.setText("X" + String.format("%.2f", ZoomLevel));
                }
                captureRequestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, ZoomLevel);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Skips the toast once the host activity is finishing; on API 25 it uses ToastCompat, whose
     * bad-token callback only logs. Any exception, such as requireActivity throwing after the
     * fragment has detached, is swallowed.
     */
    public final void toastMe(String msg) {
        try {
            if (!requireActivity().isFinishing()) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    final ToastCompat toast = ToastCompat.makeText(mContext, msg, Toast.LENGTH_SHORT);
                    toast.setBadTokenListener(toast1 -> {
                        Log.e(TAG, "toastMe Error: bad token listener toast show issue found in ver 7.1 with msg:" + msg);
                    });
                    toast.show();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception ex) {
            ex.toString();
        }
    }

    //close camera session and camera
    public final void closeCamera() {
        try {
            mCameraOpenCloseLock.acquire();
            if (null != cameraCaptureSessions) {
                cameraCaptureSessions.close();
                cameraCaptureSessions = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Restarts the repeating request from the current builder so a control change takes effect;
     * with no device it only logs. Only CameraAccessException is caught, so other failures, such
     * as a session that is still null, reach the caller's own catch.
     */
    public final void updatePreview() {
        if (cameraDevice == null) {
            Log.e(TAG, "updatePreview error, return");
            return;
        }
        try {
            cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
            previewState = PreviewState.Preview;
        } catch (CameraAccessException e) {
            Log.e(TAG, e.toString());
        }
    }

    //configure transform surface
    public final void configureTransform(int viewWidth, int viewHeight) {
        try {
            Activity activity = getActivity();
            if (mTextureView == null || imageDimension == null || activity == null) {
                return;
            }
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF bufferRect = new RectF(0, 0, imageDimension.getHeight(), imageDimension.getWidth());
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {//Configures ROTATION_90, ROTATION_270
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                // The larger ratio is taken so the preview covers the whole view, e.g. view
                // 2000x1000 with buffer 1600x1200 gives max(1000/1200, 2000/1600) = 1.25.
                float scale = Math.max((float) viewHeight / imageDimension.getHeight(), (float) viewWidth / imageDimension.getWidth());
                matrix.postScale(scale, scale, centerX, centerY);
                matrix.postRotate(90 * (rotation - 2), centerX, centerY);
            } else if (Surface.ROTATION_180 == rotation) {//Configures ROTATION_180
                matrix.postRotate(180, centerX, centerY);
            }
            mTextureView.setTransform(matrix);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Both branches size the texture buffer, create a new TEMPLATE_PREVIEW builder, apply the
     * transform and the stored settings, add the surface as target and request a session; the
     * repeating request starts only in onConfigured. The first branch binds the output to physical
     * camera TestPhysicalWideCamera, and the second uses the logical camera as opened.
     */
    public final void createCameraPreview() {
        try {
            Surface surface;

            // The physical path needs API 28 for getPhysicalCameraIds and
            // OutputConfiguration.setPhysicalCameraId; an id of 0 takes the logical path because
            // the test requires a value above 0.
            if (TestPhysicalWideCamera > 0 && IsPhysicalCamera && Build.VERSION.SDK_INT >= 28
                    && characteristics.getPhysicalCameraIds().size() > 0) { //Physical media call for physical zoom out
                //Physical Camera call
                final List<OutputConfiguration> outputConfigurations = new ArrayList<>(2);
                SurfaceTexture texture = mTextureView.getSurfaceTexture();
                assert texture != null;
                texture.setDefaultBufferSize(textureWidth, textureHeight);
                surface = new Surface(texture);
                captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                configureTransform(textureWidth, textureHeight);
                // Must come after the builder is recreated just above; otherwise the stored
                // settings would be written into the previous session's builder and lost.
                SetCameraChars(false);
                String physicalCameraId = String.valueOf(TestPhysicalWideCamera);
                final OutputConfiguration outputConfiguration = new OutputConfiguration(surface);
                outputConfiguration.setPhysicalCameraId(physicalCameraId);
                outputConfigurations.add(outputConfiguration);
                captureRequestBuilder.addTarget(surface);

                cameraDevice.createCaptureSessionByOutputConfigurations(
                        outputConfigurations,
                        new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(@NonNull CameraCaptureSession camCaptureSession) {
                                // The device may have been closed while the session was
                                // configuring; the session is then not kept and no request starts.
                                if (null == cameraDevice) {
                                    return;
                                }
                                // When the session is ready, we start displaying the preview.
                                cameraCaptureSessions = camCaptureSession;
                                try {

                                    cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
                                    // Setting Preview only after the request is running is what
                                    // turns on the seek bars and menu items.
                                    previewState = PreviewState.Preview;
                                } catch (CameraAccessException e) {
                                    Log.e(TAG, e.toString());
                                }
                            }

                            @Override
                            public void onConfigureFailed(
                                    @NonNull CameraCaptureSession cameraCaptureSession) {
                                // A failure on the physical path is only logged, and previewState
                                // keeps its earlier value.
                                Log.e(TAG, "Preview2API::onConfigureFailed");
                            }
                        }, null);
            } else {
                SurfaceTexture texture = mTextureView.getSurfaceTexture();
                assert texture != null;
                texture.setDefaultBufferSize(textureWidth, textureHeight);
                surface = new Surface(texture);
                captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                configureTransform(textureWidth, textureHeight);
                SetCameraChars(false);
                captureRequestBuilder.addTarget(surface);
                // A null handler runs these session callbacks on the thread that called
                // createCameraPreview.
                cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession c) {
                        if (null == cameraDevice) return;
                        cameraCaptureSessions = c;
                        try {

                            cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
                            previewState = PreviewState.Preview;
                        } catch (CameraAccessException e) {
                            Log.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession c) {
                        toastMe(getString(R.string.preview_onConfigureFailed));
                        Log.e(TAG, "Preview2API::onConfigureFailed");
                    }
                }, null);
            }

        } catch (CameraAccessException e) {
            Log.e(TAG, e.toString());
        }
    }

    //region Override methods

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept in a field because preferences, toasts and the camera manager are all reached
        // through it; onDetach sets it back to null.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getContext();
        }
        // Preferences are bound here, before onCreateView and onResume, which both depend on
        // mSharedPreferences being set.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        cameraId = mSharedPreferences.getString("listprefCamera", "0");
        mSharedPreferences.getBoolean("IsLegacy", false);
        // Enables onCreateOptionsMenu; onCreateView turns it off again when MainService reports
        // that its activity is running.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu before previewmenu is inflated.
        menu.clear();
        inflater.inflate(R.menu.previewmenu, menu);
        mainMenu = menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.preview_fragment_camera2api, container, false);
        if (mContext == null) {
            mContext = getContext();
        }

        // While MainService reports a running activity, only a toast is shown: no texture listener
        // or controls are set up, so onResume finds no texture view and never opens the camera.
        if (MainService.IS_ACTIVITY_RUNNING) {
            toastMe(getString(R.string.preview_close_service));
            setHasOptionsMenu(false);
        } else {
            mTextureView = rootView.findViewById(R.id.textureviewpreviewCamera2api);
            assert mTextureView != null;

            mTextureView.setSurfaceTextureListener(textureListener);

            seekBarZoom = rootView.findViewById(R.id.seekbarZoomCamera2api);
            txtZoomValue = rootView.findViewById(R.id.txtZoomValueCamera2api);
            assert seekBarZoom != null;
            seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                    if (previewState == PreviewState.Preview) {
                        try {
                            int maxZoom = (int) Math.abs(Camera2ApiManager.getMaxZoom(characteristics));
                            int progressx = progress + 1;
                            float newZoom = (Float.valueOf(progressx));
                            Rect rect = Camera2ApiManager.getZoomRect(newZoom, characteristics);
                            try {
                                if (rect != null) {
                                    captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
                                }
                            } catch (Exception e) {
                                String msgMessage = "Error updating zoom: " + e.toString();
                                Log.e(TAG, msgMessage);
                            }
                            txtZoomValue.setText("X" + progressx);
                            mSharedPreferences.edit().putFloat("ZoomPreviewFloat", newZoom).commit();
                            updatePreview();
                        } catch (Exception e) {
                            Log.e(TAG, "Error applying zoom: " + e.toString());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            seekBarExposure = rootView.findViewById(R.id.seekbarExposureCamera2api);
            txtExposure = rootView.findViewById(R.id.txtExposureValueCamera2api);
            assert seekBarExposure != null;
            seekBarExposure.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                    if (previewState == PreviewState.Preview) {
                        int seekbarMax = CameraSettingsManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
                        int seekbarMin = CameraSettingsManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);

                        try {
                            int val = progress + seekbarMin;

                            txtExposure.setText(String.valueOf(val));
                            mSharedPreferences.edit().putInt("ExposurePreview", progress).apply();

                            int seekbarMinx = 0;
                            int seekbarMaxx = 0;
                            try {
                                seekbarMinx = Camera2ApiManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
                                seekbarMaxx = Camera2ApiManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                            }

                            ((Camera2ApiManager) mgr).applyExposureCompensation(val, captureRequestBuilder, characteristics, seekbarMinx, seekbarMaxx);
                            updatePreview();
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            txtZoomOptical = rootView.findViewById(R.id.txtzoomoptical);
            txtZoomOptical.setText("");
            txtfov = rootView.findViewById(R.id.txtfov);
            Button btnReset = rootView.findViewById(R.id.btnResetCamera2api);
            assert btnReset != null;
            btnReset.setOnClickListener(v -> {
                // Stopped first, so that seekBarZoom.setProgress(0) below does not trigger the
                // zoom listener. The earlier state comes back only after SetCameraChars(true) has
                // pushed the reset values, which needs the opened camera's characteristics and
                // builder.
                PreviewState stateBefore = previewState;
                previewState = PreviewState.Stopped;
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                try {
                    // The reset needs characteristics from InitCamera; without them no zoom
                    // preference is touched.
                    if (characteristics != null) {
                        //Build.VERSION_CODES.R
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Range<Float> zoomRatioRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                            if (zoomRatioRange != null) {
                                maximumZoomLevelOptical = (float) zoomRatioRange.getUpper();
                                minimumZoomLevelOptical = (float) zoomRatioRange.getLower();
                            }
                            // Optical zoom returns to 1 both in memory and in
                            // "ZoomPreviewOptical".
                            mSharedPreferences.edit().putFloat("ZoomPreviewOptical", 1).commit();
                            zoomLevelOptical = 1; //Reset to 1
                            editor.putFloat("ZoomPreviewOpticalMax", maximumZoomLevelOptical).apply();
                            editor.putFloat("ZoomPreviewOpticalMin", minimumZoomLevelOptical).apply();
                            SetZoomOptical(captureRequestBuilder, 1);
                        }

                        maxZoom = (int) Math.abs(Camera2ApiManager.getMaxZoom(characteristics));
                        editor.putFloat("ZoomPreviewFloat", 1f);
                        Integer mintVal = maxZoom;
                        seekBarZoom.setMax(mintVal - 1);
                        editor.putInt("ZoomPreviewMax", maxZoom);
                        txtZoomValue.setText("X1");
                        seekBarZoom.setProgress(0);
                        editor.putInt("SceneModeCamera2", CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
                        editor.commit();
                    }
                } catch (Exception e) {
                    e.toString();
                }
                {
                    //Reset NULL preference
                    SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
                    try {
                        if (characteristics != null) {
                            int seekbarMax = CameraSettingsManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
                            int seekbarMin = CameraSettingsManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
                            int exposureDiraction = seekbarMax - seekbarMin;
                            // Exposure resets to the middle of the bar, e.g. compensation -3..3
                            // stores progress 3, shown as 0.
                            prefsEditor.putInt("ExposurePreview", Math.round(((float) exposureDiraction / 2)));
                            prefsEditor.putInt("WBModeCamera2", CameraMetadata.CONTROL_AWB_MODE_AUTO);
                            prefsEditor.putInt("ColorEffectCamera2", CameraMetadata.CONTROL_EFFECT_MODE_OFF);
                            prefsEditor.putInt("SceneModeCamera2", CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
                            prefsEditor.commit();
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                // The rebuilt request is pushed only when a builder exists; SetCameraChars(true)
                // restarts the repeating request on the current session.
                if (characteristics != null && captureRequestBuilder != null) {
                    SetCameraChars(true);
                }
                previewState = stateBefore;
            });

            // Double tap resets exposure to the middle of its range and applies it at once; unlike
            // the seek bar listener it does not check previewState.
            GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                //Double tap listener
                @Override
                public boolean onDoubleTap(MotionEvent ev) {
                    int seekbarMinx = 0;
                    int seekbarMaxx = 0;
                    try {
                        seekbarMinx = Camera2ApiManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
                        seekbarMaxx = Camera2ApiManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    // Midpoint of the range, rounded, e.g. -2..2 gives 2 (shown as 0), and -2..3
                    // gives round(2.5) = 3.
                    int def = Math.round(((float) seekbarMaxx - (float) seekbarMinx) / 2);
                    mSharedPreferences.edit().putInt("ExposurePreview", def).commit();
                    txtExposure.setText(String.valueOf(def + seekbarMinx));
                    try {
                        ((Camera2ApiManager) mgr).applyExposureCompensation(def + seekbarMinx, captureRequestBuilder, characteristics, seekbarMinx, seekbarMaxx);
                        updatePreview();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    return true;
                }
            });
            // Two-pointer events drive optical zoom and are consumed; other events go to the
            // double-tap detector. Any exception, such as a null session before the preview
            // starts, is swallowed and the event then falls through to the detector.
            rootView.setOnTouchListener((v, event) -> {
                try {
                    int action = event.getPointerCount();
                    if (action == 2) {
                        // Pinch changes the optical zoom ratio in 0.05 steps
                        float currentFingerSpacing;
                        float x = event.getX(0) - event.getX(1);
                        float y = event.getY(0) - event.getY(1);
                        currentFingerSpacing = (float) Math.sqrt(x * x + y * y);
                        if (fingerSpacing != 0) {
                            if (currentFingerSpacing > fingerSpacing) {
                                // Steps stop at the bounds, e.g. maximum 10 and current 9.97 goes
                                // straight to 10 instead of 10.02.
                                if ((maximumZoomLevelOptical - zoomLevelOptical) <= 0.05f) {
                                    zoomLevelOptical = zoomLevelOptical + (maximumZoomLevelOptical - zoomLevelOptical);
                                } else {
                                    zoomLevelOptical = zoomLevelOptical + 0.05f;
                                }
                            } else if (currentFingerSpacing < fingerSpacing) {
                                // At the lower end the ratio lands exactly on the minimum, e.g.
                                // minimum 0.6 and current 0.62 goes to 0.6.
                                if ((zoomLevelOptical - 0.05f) < minimumZoomLevelOptical) {
                                    zoomLevelOptical = zoomLevelOptical - (zoomLevelOptical - minimumZoomLevelOptical);
                                } else {
                                    zoomLevelOptical = (zoomLevelOptical - 0.05f);
                                }
                            }
                            SetZoomOptical(captureRequestBuilder, zoomLevelOptical);
                            mSharedPreferences.edit().putFloat("ZoomPreviewOptical", zoomLevelOptical).apply();
                        }
                        fingerSpacing = currentFingerSpacing;
                        // The request is restarted on every two-finger move, even when the spacing
                        // did not change.
                        cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
                        return true;
                    }
                } catch (Exception ex) {
                }

                detector.onTouchEvent(event);
                return true;
            });
        }
        // Bound only on the first view creation; later views reuse the same preferences handle.
        if (utils == null) {
            utils = PreferenceManager.getDefaultSharedPreferences(mContext);
        }

        utils.getBoolean("chkcamera2", false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears drawable callbacks and empties the view tree before the reference is dropped; the
        // other view fields still point at the removed views.
        unbindDrawables(rootView);
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the context is not held after detach; callbacks that run later see a null
        // mContext.
        mContext = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item_camera) {
        // Label of scene mode constant 0 (CONTROL_SCENE_MODE_DISABLED), used as an extra first
        // entry when the camera does not list that mode.
        String CurrentMode = Camera2ApiManager.getSceneModeName(0);
        switch (item_camera.getItemId()) {
            case R.id.previewmenu_colormode: {
                if (previewState == PreviewState.Preview) {
                    if (characteristics != null) {
                        try {
                            int[] ColorModeSupported = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
                            int selectedIndex = 0;
                            if (ColorModeSupported == null) {
                                toastMe(getString(R.string.preview_camera2_no_supported_color_effect));
                            } else {
                                // Sorted so the dialog order matches the sorted array
                                // PreviewModeDialogListener rebuilds; if the stored mode is not
                                // among the supported ones, index 0 stays selected.
                                Arrays.sort(ColorModeSupported);
                                int colorMode = mSharedPreferences.getInt("ColorEffectCamera2", CameraMetadata.CONTROL_EFFECT_MODE_OFF);
                                int iint = 0;
                                supported_ColorMode_entries = new ArrayList();
                                for (int x : ColorModeSupported) {
                                    if (colorMode == x) {
                                        selectedIndex = iint;
                                    }
                                    supported_ColorMode_entries.add(Camera2ApiManager.getColorEffectName(x));
                                    iint++;
                                }
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                final CharSequence[] items_supported_entries = (CharSequence[]) supported_ColorMode_entries.toArray(new String[supported_ColorMode_entries.size()]);
                                builder.setTitle(R.string.preview_fragment_select_color_effect);
                                builder.setSingleChoiceItems(items_supported_entries, selectedIndex, new PreviewModeDialogListener(this, 0));
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
                break;
            }
            case R.id.previewmenu_cameramode: {
                if (previewState == PreviewState.Preview) {
                    if (characteristics != null) {
                        try {

                            int[] speciaModeSupported = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                            int selectedIndex = 0;
                            if (speciaModeSupported == null) {
                                toastMe(getString(R.string.preview_camera2_no_supported_color_effect));
                            } else {
                                Arrays.sort(speciaModeSupported);
                                int color_Mode = mSharedPreferences.getInt("SceneModeCamera2", CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
                                int iint = 0;
                                supported_SceneMode_entries = new ArrayList();
                                // When DISABLED is missing, its label is put first and every
                                // following index shifts by one, e.g. supported {1, 2} with stored
                                // mode 2 preselects index 2.
                                if (!ExceptionsKt.IsArrayContains(CameraMetadata.CONTROL_SCENE_MODE_DISABLED, speciaModeSupported)) {
                                    Log.e(TAG, "Scene :manuall add disabled:" + CurrentMode + " val " + CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
                                    supported_SceneMode_entries.add(CurrentMode);
                                    iint = iint + 1;//manually add 1 for off position for non supported
                                }
                                for (int x : speciaModeSupported) {
                                    if (color_Mode == x) {
                                        selectedIndex = iint;
                                    }
                                    iint = iint + 1;
                                    Log.e(TAG, "Scene :" + Camera2ApiManager.getSceneModeName(x) + " val " + x);
                                    supported_SceneMode_entries.add(Camera2ApiManager.getSceneModeName(x));
                                }
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                final CharSequence[] items_supported_entries = (CharSequence[]) supported_SceneMode_entries.toArray(new String[supported_SceneMode_entries.size()]);
                                builder.setTitle(R.string.preview_fragment_select_scene_effect);
                                builder.setSingleChoiceItems(items_supported_entries, selectedIndex, new PreviewModeDialogListener(this, 1));
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
                break;
            }
            case R.id.previewmenu_whitebalance:
                if (previewState == PreviewState.Preview) {
                    if (characteristics != null) {
                        try {
                            int[] WMBModeSupported = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                            int selectedIndex = 0;
                            if (WMBModeSupported == null) {
                                toastMe(getString(R.string.preview_camera2_no_supported_white));
                            } else {
                                // Same sorting and preselection as the other two dialogs, so the
                                // listener's sorted array lines up with these labels.
                                Arrays.sort(WMBModeSupported);
                                int iint = 0;
                                int WMBModeCamera2Preference = mSharedPreferences.getInt("WBModeCamera2", CameraMetadata.CONTROL_AWB_MODE_AUTO);
                                Log.e(TAG, "TEST D White From refe:" + WMBModeCamera2Preference);
                                supported_WhiteBalanceMode_entries = new ArrayList();
                                for (int x : WMBModeSupported) {
                                    if (WMBModeCamera2Preference == x) {
                                        selectedIndex = iint;
                                        Log.e(TAG, "WhiteB:Selecetd:" + x);
                                    }
                                    iint = iint + 1;
                                    supported_WhiteBalanceMode_entries.add(Camera2ApiManager.getWhiteBalanceName(x));
                                }
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                final CharSequence[] items_supported_entries = (CharSequence[]) supported_WhiteBalanceMode_entries.toArray(new String[supported_WhiteBalanceMode_entries.size()]);
                                builder.setTitle(R.string.preview_select_white_effect);
                                builder.setSingleChoiceItems(items_supported_entries, selectedIndex, new PreviewModeDialogListener(this, 2));
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
                break;
            default:
                // Items not handled here also return true, which marks the menu event as consumed.
                return true;
        }
        return true;
    }

    @Override
    public void onPause() {
        // The camera is released before the background thread stops so no repeating request still
        // posts to its handler; join waits for the thread's queued work to finish.
        ReleaseCamera();
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // Only a permanent denial leads to the app settings dialog; an ordinary denial does
        // nothing, and the preview stays blank until onResume or a new surface asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //open settings screen
            Context context = getContext();
            // TextUtils.isEmpty(null) is true, so each of these four values is always the resource
            // string.
            String rationale = TextUtils.isEmpty(null) ? context.getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? context.getString(R.string.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;
            AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
            appSettingsDialog.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, when all permissions are granted, the @AfterPermissionGranted
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Walks the tree depth-first, clearing each background drawable's callback and removing the
     * children of each ViewGroup except AdapterViews, which do not support removeAllViews.
     * txtExposure and seekBarExposure are nulled on every visit.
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
        txtExposure = null;
        seekBarExposure = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new background thread on each resume, matched by quitSafely in onPause. If the texture
        // is already available, the camera opens now; otherwise textureListener opens it when the
        // surface arrives.
        mBackgroundThread = new HandlerThread("Camera Background");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        if (mTextureView != null) {
            if (mTextureView.isAvailable()) {
                InitCameraWithPermission();
            } else {
                mTextureView.setSurfaceTextureListener(textureListener);
            }
        }
    }

    /**
     * Only Preview turns on the zoom and exposure seek bars and the menu items; any other value
     * makes them do nothing.
     */
    public enum PreviewState {
        Stopped,
        Starting,
        Preview,
        Closing
    }
}
