/*
 * A fragment that shows a live camera preview on a TextureView through the legacy Camera API. It
 * has zoom and exposure seek bars, a reset button, a long-press focus refresh, and menu dialogs
 * for color effect, scene mode and white balance. Every setting is kept in the default
 * SharedPreferences, and StartPreview reads them back, clamps them to the camera's ranges, applies
 * them and restarts the preview. The camera opens once permissions are held and the texture is
 * available, and it is released on pause or when the texture is destroyed. previewState gates the
 * seek bar, menu and gesture handlers, which act only while it is Preview.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionSets;

import me.drakeet.support.toast.ToastCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PreviewFragment extends Fragment implements TextureView.SurfaceTextureListener, EasyPermissions.PermissionCallbacks {
    public final String TAG = "BVRUltimateTAGPREVIEW";

    /**
     * Created lazily by checkAndInitBVRCamera. SwitchCamera sets it to null so that a manager for
     * the new camera is built.
     */
    public CameraSettingsManager mgr;
    public Menu mainMenu;
    /**
     * Set to Preview only at the end of StartPreview and to Stopped by releaseCamera. The reset
     * and long-press handlers set it to Stopped for a while, so seek bar callbacks fired by their
     * own setProgress calls leave the camera alone.
     */
    public PreviewState previewState = PreviewState.Stopped;
    public SeekBar seekBarZoom;
    public SeekBar seekBarExposure;
    public TextView txtZoomValue;
    public TextView txtExposure;
    public TextureView textureView = null;
    public SurfaceTexture surface;
    public Context mContext;
    public Camera mCamera;
    public SharedPreferences mSharedPreferences;
    public View rootView = null;
    /**
     * Overwritten with the camera's real maximum in StartPreview and in the reset handler. The
     * seek bar maximum is this value minus one.
     */
    public int maxZoom = 8;
    /**
     * Camera index kept as a string from "listprefCamera" (default "0"). Each user parses it
     * inside a try, so a bad value is logged instead of thrown.
     */
    public String cameraId;
    public SharedPreferences utils;

    public PreviewFragment() {
    }

    /**
     * Checks mgr and inits according to its null
     */
    public final void checkAndInitBVRCamera() {
        // A manager is built only when none exists. "chkcamera2" defaults to true, so the Camera2
        // manager is used unless the preference is set to false. mSharedPreferences must already
        // be set, which onCreate does.
        if (mgr == null) {
            boolean useCamera2 = mSharedPreferences.getBoolean("chkcamera2", true);
            if (useCamera2) {
                mgr = new Camera2ApiManager(mContext);
            } else {
                mgr = new Camera1ApiManager(mContext);
            }
        }
    }

    /**
     * When request code 2015 is granted, EasyPermissions reruns this method. Without the
     * permissions it only requests them, and it runs again once they are granted.
     */
    @AfterPermissionGranted(2015)
    private void InitCameraWithPermission() {
        String[] perms = PermissionSets.getCameraNotificationPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (mContext == null) {
                mContext = getContext();
            }
            CameraSettingsManager.detectCameraCapabilities(mContext);
            checkAndInitBVRCamera();
            mgr.reloadCameraCache(false);
            int idx = 0;
            // Resolution index falls back to 5 if the stored text does not parse, and the camera
            // index falls back to 0 if cameraId does not parse.
            int index = 5;
            String indexres = mSharedPreferences.getString("listprefResolutions", "5");
            try {
                index = Integer.parseInt(indexres);
            } catch (Exception ex) {
                ex.toString();
            }
            try {
                idx = Integer.valueOf(cameraId);
            } catch (Exception ex) {
                String err = "error on init camera " + cameraId + " " + ex.toString();
                Log.e(TAG, err);
            }
            mgr.getQualityItem(index, idx);
            // The camera is opened here only if the texture is already available. Otherwise
            // onSurfaceTextureAvailable opens it later.
            if (textureView != null) {
                if (textureView.isAvailable()) {
                    if (OpenCamera()) {
                        StartPreview();
                    }
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, "BVR Pro needs camera Permissions to view the videos",
                    2015, perms);
        }
    }

    // Switches the preview to the given camera and reloads its settings
    public final void SwitchCamera(int cameraIndex) {
        if (textureView != null && textureView.isAvailable()) {
            try {
                // The id is saved with commit() so that OpenCamera and onResume read the new
                // camera.
                cameraId = String.valueOf(cameraIndex);
                mSharedPreferences.edit().putString("listprefCamera", cameraId).commit();
                mgr = null;
                checkAndInitBVRCamera();
                boolean isSelfie = mgr.isFrontFacing(cameraIndex);
                // Orientation preference is set to "90" for a camera that is not front-facing and
                // to "270" for a front-facing one.
                if (!isSelfie) {
                    mSharedPreferences.edit().putString("listprefOrientation", "90").commit();
                } else {
                    mSharedPreferences.edit().putString("listprefOrientation", "270").commit();
                }
                mgr.reloadCameraSettings();
                boolean resolutionOk = mgr.reloadQualityProfiles();
                boolean autofocusOk = mgr.reloadAutofocusItems();
                mgr.reloadPictureProfiles();
                mgr.reloadPictureMotionProfiles();
                mgr.reloadVideoProfiles();
                // A failed quality or autofocus reload only shows a toast and logs. The camera is
                // still reopened below.
                if (!resolutionOk || !autofocusOk) {
                    toastMe(getString(R.string.preview_close_service));
                    Log.e(TAG, "Something went wrong - reselect camera");
                }
                // The old camera must be released before Camera.open, or the open can fail because
                // the device is still held. Here the index is opened directly instead of through
                // OpenCamera.
                releaseCamera();
                mCamera = Camera.open(cameraIndex);
                mCamera.lock();
                StartPreview();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                toastMe(getString(R.string.preview_camera2_failed_start_preview));
            }
        }
    }

    /**
     * The camera is released only when previewState is not Stopped. The finally block leaves the
     * state Stopped even if stopping or releasing threw.
     */
    public final void releaseCamera() {
        try {
            if (previewState != PreviewState.Stopped) {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "ReleaseCamera" + e.toString());
        } finally {
            previewState = PreviewState.Stopped;
        }
    }

    public final boolean OpenCamera() {
        boolean res = true;

        try {
            // Refreshes cameraId from preferences, so a camera chosen in settings is the one
            // opened. A non-numeric id or an open failure logs and returns false, and the caller
            // then skips StartPreview.
            cameraId = mSharedPreferences.getString("listprefCamera", "0");
            mCamera = Camera.open(Integer.valueOf(cameraId));
            mCamera.lock();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return res;
    }

    public final void StartPreview() {
        // Without an open camera there is nothing to configure. The caller's preview simply stays
        // blank.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        Pair<Integer, Integer> mBiggestPreviewSize;
        {
            // Chooses the supported size with the largest pixel area. For example, 1920x1080
            // (2,073,600) beats 1280x720 (921,600). An empty list leaves the size at 0x0.
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            // use for biggers size for preview
            int largestArea = 0;
            int newWidth = 0;
            int newHeight = 0;
            for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
                int area = supportedPreviewSize.width * supportedPreviewSize.height;
                if (area > largestArea) {
                    largestArea = area;
                    newWidth = supportedPreviewSize.width;
                    newHeight = supportedPreviewSize.height;
                }
            }
            mBiggestPreviewSize = new Pair<>(newWidth, newHeight);
        }
        parameters.setPreviewSize(mBiggestPreviewSize.first, mBiggestPreviewSize.second);
        try {
            // Applied on its own so that a rejected preview size does not block the zoom, exposure
            // and mode settings. Parameters are fetched again below to build on what the camera
            // accepted.
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        Camera.Parameters buganotherparams = mCamera.getParameters();
        // The stored zoom is clamped to [1, max] and then rounded. For example, a saved 12.0 with
        // max 10 becomes 10, sets zoom index 10 and seek bar progress 9.
        float previewZoom = mSharedPreferences.getFloat("ZoomPreviewFloat", 1.0f);
        int max = buganotherparams.getMaxZoom();
        maxZoom = max;
        if (previewZoom > max) {
            previewZoom = max;
        }
        if (previewZoom < 1) {
            previewZoom = 1;
        }
        // Zoom progress here is the zoom index minus one, and the seek bar spans 0..max-1.
        mSharedPreferences.edit().putInt("ZoomPreviewMax", max).apply();
        seekBarZoom.setMax(max - 1);
        int zoomis = Math.round(previewZoom);
        buganotherparams.setZoom(zoomis);
        // Focus mode comes from Camera1ApiManager's choice for video on these parameters.
        String focus = Camera1ApiManager.GetPreferredVideoFocusMode(buganotherparams);
        buganotherparams.setFocusMode(focus);
        txtZoomValue.setText("X" + (previewZoom));
        seekBarZoom.setProgress(zoomis - 1);
        int min = CameraSettingsManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
        max = CameraSettingsManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
        // Seek bar span is max - min, and its default position is the midpoint. With min -12 and
        // max 12, seek is 24, curr is 12, and the compensation is -12 + 12 = 0. A stored progress
        // is clamped to [0, seek].
        int seek = max + (min * -1);
        int curr = Math.round(seek / 2.0f);
        curr = mSharedPreferences.getInt("ExposurePreview", curr);
        if (curr < 0) { // fix only for buged exposure start
            curr = 0;
        }
        if (curr > seek) {
            curr = seek;
        }
        seekBarExposure.setMax(seek);
        seekBarExposure.setProgress(curr);
        txtExposure.setText(String.format("%d", min + curr));
        buganotherparams.setExposureCompensation(min + curr);
        // White balance comes from WBMode. Color effect is applied only when ColorEffect is
        // non-empty, so the camera default stays until a choice is made.
        String sceneMode = mSharedPreferences.getString("WBMode", Camera.Parameters.SCENE_MODE_AUTO);
        buganotherparams.setWhiteBalance(sceneMode);
        sceneMode = mSharedPreferences.getString("ColorEffect", "");
        if (sceneMode != null && !sceneMode.equals("")) {
            buganotherparams.setColorEffect(sceneMode);
        }
        try {
            // If the camera rejects these settings, the error is logged and the preview still
            // starts with the earlier parameters.
            mCamera.setParameters(buganotherparams);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        try {
            // Preview is stopped before the display orientation is set and the texture is
            // attached.
            mCamera.stopPreview();
        } catch (Exception err) {
            Log.e(TAG, err.toString());
        }

        try {
            int idx = Integer.parseInt(cameraId);
            setCameraDisplayOrientation(requireActivity(), idx, mCamera);
        } catch (Exception err) {
            Log.e(TAG, err.toString());
        }
        try {
            // this.surface is the texture saved in onSurfaceTextureAvailable. Any failure here is
            // logged and not thrown.
            mCamera.setPreviewTexture(this.surface);
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }


        // Marked Preview even if some step above was logged as failed, so the handlers become
        // active again.
        this.previewState = PreviewState.Preview;

    }

    public final void toastMe(String txt) {
        try {
            // requireActivity() throws once the fragment is detached. The catch below swallows
            // that, so no toast is shown then.
            if (requireActivity().isFinishing()) {
                return;
            }
            // On API 25 only, ToastCompat reports a bad window token through the listener, which
            // logs the text instead.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.makeText(mContext, txt, Toast.LENGTH_SHORT).setBadTokenListener(toast -> {
                    Log.e("failed toast", txt);
                }).show();
            } else {
                Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.toString();
        }

    }

    @Override
    public void onAttach(Context ctx) {

        super.onAttach(ctx);

        // Kept until onDetach clears it. Other methods fall back to getContext() when it is null.
        this.mContext = ctx;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getContext();
        }
        // Preferences and cameraId are loaded here, before any view or camera code needs them.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        cameraId = mSharedPreferences.getString("listprefCamera", "0");
        mSharedPreferences.getBoolean("IsLegacy", false);
        setHasOptionsMenu(true);


    }

    public enum PreviewState {
        Stopped,
        Starting,
        Preview,
        Closing
    }

    /**
     * Clearing first drops items already in the menu, so only previewmenu's entries appear.
     */
    @Override
    public void onCreateOptionsMenu(@NotNull Menu actMenu, @NotNull MenuInflater menuInflater) {

        super.onCreateOptionsMenu(actMenu, menuInflater);

        actMenu.clear();

        menuInflater.inflate(R.menu.previewmenu, actMenu);
        mainMenu = actMenu;

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.preview_fragment, container, false);
        // If the fragment has no context yet, BVRApplication.context is used as the last fallback.
        if (mContext == null) {
            mContext = getContext();
        }
        if (mContext == null) {
            mContext = BVRApplication.context;
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Detaches the view tree and nulls the seek bar and text view fields before rootView is
        // dropped.
        unbindDrawables(rootView);
        rootView = null;

    }

    @Override
    public void onDetach() {

        super.onDetach();

        mContext = null;

    }


    /**
     * Each of the three items opens a single-choice dialog, but only in Preview with an open
     * camera. The method returns true for every item, including ones it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        if (item.getItemId() == R.id.previewmenu_colormode) {
            // The labeled block lets a null parameters object leave the color effect branch
            // through break.
            preview_Fragment:
            if (previewState == PreviewState.Preview) {
                try {
                    if (mCamera != null) {
                        Camera.Parameters params = mCamera.getParameters();
                        if (params == null) {
                            break preview_Fragment;
                        }
                        List<String> effectlist = params.getSupportedColorEffects();
                        String currentEffect = mSharedPreferences.getString("ColorEffect", "");
                        List<String> joke = null;
                        int isCurrentSet = 0;
                        int counter = 0;
                        if (effectlist != null) {
                            joke = new ArrayList<String>();
                            for (String valx : effectlist) {
                                // Preselects the saved effect. With no match the index stays 0, so
                                // the first row is checked.
                                if (currentEffect.equals(valx)) { //  found current saved mode
                                    isCurrentSet = counter;
                                }
                                counter++;
                                String hebVal = valx;
                                int colorEffectId = -1;

                                // Known effect names are swapped for localized labels. Unknown
                                // names are shown as raw values.
                                switch (valx) {
                                    case Camera.Parameters.EFFECT_AQUA:
                                        colorEffectId = R.string.color_effect_aqua;
                                        break;
                                    case Camera.Parameters.EFFECT_BLACKBOARD:
                                        colorEffectId = R.string.color_effect_blackboard;
                                        break;
                                    case Camera.Parameters.EFFECT_MONO:
                                        colorEffectId = R.string.color_effect_mono;
                                        break;
                                    case Camera.Parameters.EFFECT_NEGATIVE:
                                        colorEffectId = R.string.color_effect_negative;
                                        break;
                                    case Camera.Parameters.EFFECT_NONE:
                                        colorEffectId = R.string.color_effect_none;
                                        break;
                                    case Camera.Parameters.EFFECT_POSTERIZE:
                                        colorEffectId = R.string.color_effect_posterize;
                                        break;
                                    case Camera.Parameters.EFFECT_SEPIA:
                                        colorEffectId = R.string.color_effect_sepia;
                                        break;
                                    case Camera.Parameters.EFFECT_SOLARIZE:
                                        colorEffectId = R.string.color_effect_solarize;
                                        break;
                                    case Camera.Parameters.EFFECT_WHITEBOARD:
                                        colorEffectId = R.string.color_effect_whiteboard;
                                        break;
                                }
                                // We found the ID inside the resources then fetch it
                                if (colorEffectId != -1 && mContext != null) {
                                    hebVal = mContext.getResources().getString(colorEffectId);
                                }
                                joke.add(hebVal);
                            }
                        }
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                        // The localized labels are shown, but the listener gets effectlist, so a
                        // row index maps back to the raw camera value.
                        CharSequence[] LOLJK = joke.toArray(new String[effectlist.size()]);
                        builderSingle.setTitle(R.string.preview_fragment_select_color_effect);

                        builderSingle.setSingleChoiceItems(LOLJK,
                                isCurrentSet,
                                new PreviewChoiceListener(this, effectlist, 0));

                        builderSingle.create().show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } else if (item.getItemId() == R.id.previewmenu_cameramode) {
            preview_Fragment2:
            if (previewState == PreviewState.Preview) {
                try {
                    if (mCamera != null) {
                        try {
                            Camera.Parameters params = mCamera.getParameters();
                            if (params == null)
                                break preview_Fragment2;
                            List<String> scns = params.getSupportedSceneModes();
                            // A camera with no scene modes gets a toast, and no dialog is shown.
                            if (scns == null) {
                                toastMe(getString(R.string.preview_no_supported_scenes));
                                return true;
                            }
                            // Saved SceneMode defaults to auto, and its position in the camera's
                            // list is preselected.
                            String sceneMode = mSharedPreferences.getString("SceneMode", Camera.Parameters.SCENE_MODE_AUTO);
                            int counter = 0;
                            int currMode = 0;
                            ArrayList<String> effectlist = new ArrayList<String>();
                            for (String scn : scns) {
                                if (sceneMode.equals(scn)) {
                                    currMode = counter;
                                }
                                effectlist.add(scn);
                                counter++;
                            }
                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                            CharSequence[] LOLJK = effectlist.toArray(new String[scns.size()]);
                            builderSingle.setTitle(R.string.preview_fragment_select_scene_effect);
                            builderSingle.setSingleChoiceItems(LOLJK,
                                    currMode,
                                    new PreviewChoiceListener(this, scns, 1));

                            builderSingle.create().show();
                        } catch (Exception err) {
                            Log.e(TAG, err.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } else if (item.getItemId() == R.id.previewmenu_whitebalance) {
            if (previewState == PreviewState.Preview) {
                try {
                    if (mCamera != null) {
                        Camera.Parameters params = mCamera.getParameters();
                        if (params == null) {
                            return true;
                        }
                        List<String> effectlist = params.getSupportedWhiteBalance();
                        // Saved WBMode defaults to the scene-auto constant, and its position in
                        // the camera's list is preselected.
                        String currentEffect = mSharedPreferences.getString("WBMode", Camera.Parameters.SCENE_MODE_AUTO);
                        ArrayList<String> joke = null;
                        int isCurrentSet = 0;
                        int counter = 0;
                        if (effectlist != null) {
                            joke = new ArrayList<>();
                            for (String valx : effectlist) {
                                if (currentEffect.equals(valx)) { //  found current saved mode
                                    isCurrentSet = counter;
                                }
                                counter++;
                                joke.add(valx);
                            }
                        }
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                        CharSequence[] LOLJK = joke.toArray(new String[effectlist.size()]);
                        builderSingle.setTitle(R.string.preview_select_white_effect);
                        builderSingle.setSingleChoiceItems(LOLJK,
                                isCurrentSet,
                                new PreviewChoiceListener(this, effectlist, 2));
                        builderSingle.create().show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        // Releases the camera first, so another app or service can open it while this fragment is
        // paused.
        releaseCamera();
        super.onPause();
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NotNull List<String> perms) {

        // The settings dialog opens only when a permission was permanently denied. A plain denial
        // does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context mContext = getContext();
            // TextUtils.isEmpty(null) is true, so each text is the resource string.
            String rationale = TextUtils.isEmpty(null) ? mContext.getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? mContext.getString(R.string.title_settings_dialog) : null;
            String positive = TextUtils.isEmpty(null) ? mContext.getString(android.R.string.ok) : null;
            String negative = TextUtils.isEmpty(null) ? mContext.getString(android.R.string.cancel) : null;
            new AppSettingsDialog.Builder(this)
                    .setRationale(rationale)
                    .setTitle(title)
                    .setPositiveButton(positive)
                    .setNegativeButton(negative)
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
            .build().show();
        }

    }

    /**
     * Left empty. The method annotated with request code 2015 handles the granted case.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result lets EasyPermissions call the denial callback or rerun the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, (EasyPermissions.PermissionCallbacks) this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rereads the camera id in case it was changed in settings while paused.
        cameraId = mSharedPreferences.getString("listprefCamera", "0");

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // The texture is stored before OpenCamera because StartPreview attaches this.surface.
        this.surface = st;

        if (OpenCamera()) {
            StartPreview();
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        releaseCamera();

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        try {
            // Recomputes orientation for the new size. A null camera or a detached fragment
            // throws, and the error is logged.
            int idx = Integer.parseInt(cameraId);
            setCameraDisplayOrientation(requireActivity(), idx, mCamera);
        } catch (Exception err) {
            Log.e(TAG, err.toString());
        }

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // While MainService reports its activity running, no preview widgets are wired and the
        // menu is hidden. textureView is not set in this case, so InitCameraWithPermission opens
        // no camera.
        if (MainService.IS_ACTIVITY_RUNNING) {
            toastMe(getString(R.string.preview_close_service));
            setHasOptionsMenu(false);
        } else {

            textureView = rootView.findViewById(R.id.textureviewpreview);

            textureView.setSurfaceTextureListener(this);
            seekBarZoom = rootView.findViewById(R.id.seekbarZoom);
            txtZoomValue = rootView.findViewById(R.id.txtZoomValue);
            seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int index, boolean fromUser) {
                    if (previewState == PreviewState.Preview) {
                        try {
                            if (mCamera != null) {
                                Camera.Parameters params = mCamera.getParameters();
                                if (params.isZoomSupported()) {
                                    params.setZoom(
                                            index + 1
                                    );
                                    mCamera.setParameters(params);
                                    txtZoomValue.setText("X" + (index + 1));
                                    mSharedPreferences.edit().putFloat("ZoomPreviewFloat", index + 1).apply();
                                } else {
                                    toastMe(getString(R.string.preview_zoom_not_supported));
                                }
                            }
                        } catch (Exception err) {
                            Log.e(TAG, "Zoom not applied: " + err.toString());
                        }
                    }
                }
            });

            seekBarExposure = rootView.findViewById(R.id.seekbarExposure);
            txtExposure = rootView.findViewById(R.id.txtExposureValue);

            seekBarExposure.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int index, boolean fromUser) {
                    if (previewState == PreviewState.Preview) {
                        int max = CameraSettingsManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
                        int min = CameraSettingsManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
                        try {
                            if (mCamera != null) {
                                Camera.Parameters params = mCamera.getParameters();
                                if (min != 0 || max != 0) {
                                    // Compensation is min + index, clamped to [min, max]. For
                                    // example, min -12 and index 30 give 18, which is clamped to
                                    // 12. The label shows min + index unclamped, and the raw
                                    // progress is stored.
                                    int res = Math.max(Math.min(min + index, max), min);
                                    params.setExposureCompensation(
                                            res
                                    );

                                    res = params.getExposureCompensation();
                                    mCamera.setParameters(params);
                                    txtExposure.setText(String.valueOf(min + index));
                                    mSharedPreferences.edit().putInt("ExposurePreview", index).apply();
                                }
                            }
                        } catch (Exception err) {
                            err.toString();
                        }
                    }
                }
            });

            MaterialButton flash = rootView.findViewById(R.id.btnReset);
            flash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopped mutes the seek bar listeners while this handler moves them with
                    // setProgress. Preview is restored at the end.
                    previewState = PreviewState.Stopped;
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // Zoom reset writes ZoomPreviewFloat, sets progress 0 and zoom 1, and forces
                    // scene mode to auto. The exposure block below runs even if this block throws.
                    try {
                        if (mCamera != null) {
                            Camera.Parameters params = mCamera.getParameters();
                            editor.putFloat("ZoomPreviewFloat", 1);
                            if (params.isZoomSupported()) {
                                maxZoom = params.getMaxZoom();
                                editor.putInt("ZoomPreviewMax", maxZoom);
                                seekBarZoom.setMax(maxZoom - 1);
                                params.setZoom(1);
                                txtZoomValue.setText("X" + 1);
                                seekBarZoom.setProgress(0);
                            }
                            editor.putString("SceneMode", Camera.Parameters.SCENE_MODE_AUTO);
                            editor.apply();
                            params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                            mCamera.setParameters(params);
                        }
                    } catch (Exception err) {
                        err.toString();
                    }

                    /// EXPO RESET
                    editor = mSharedPreferences.edit();
                    try {
                        if (mCamera != null) {
                            Camera.Parameters params = mCamera.getParameters();

                            int max = CameraSettingsManager.getExposureCompensationMax(mContext, cameraId, mSharedPreferences);
                            int min = CameraSettingsManager.getExposureCompensationMin(mContext, cameraId, mSharedPreferences);
                            int seek = max + (min * -1);
                            // Exposure returns to the midpoint. With min -2 and max 2, seek is 4,
                            // curr is 2, and the compensation is 0.
                            int curr = Math.round(seek / 2.0f);
                            int ret = min + curr;
                            params.setExposureCompensation(ret);

                            seekBarExposure.setMax(seek);
                            seekBarExposure.setProgress(curr);
                            txtExposure.setText(String.format("%d", ret));
                            params.setExposureCompensation(ret);
                            editor.putInt("ExposurePreview", curr).commit();

                            // White balance goes to auto and color effect to none in the same
                            // setParameters call as the exposure.
                            editor.putString("WBMode", Camera.Parameters.WHITE_BALANCE_AUTO);
                            editor.commit();
                            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                            params.setColorEffect(Camera.Parameters.EFFECT_NONE);
                            mCamera.setParameters(params);
                        }
                    } catch (Exception err) {
                        err.toString();
                    }

                    // ColorEffect is reset in preferences even when no camera is open.
                    mSharedPreferences.edit().putString("ColorEffect", Camera.Parameters.EFFECT_NONE).apply();
                    previewState = PreviewState.Preview;
                }
            });
            GestureDetector myGesture = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                public void onLongPress(MotionEvent e) {
                    // Unless DisableHealingTouch is set, a long press clears focus areas and
                    // reapplies the focus mode from listprefAutoFocusValue, with fixed as the
                    // default. A null camera throws inside the try, and the state still returns to
                    // Preview.
                    if (!mSharedPreferences.getBoolean("DisableHealingTouch", false))
                        previewState = PreviewState.Stopped;// stop preview
                    if (!mSharedPreferences.getBoolean("DisableHealingTouch", false)) {
                        String focus = mSharedPreferences.getString("listprefAutoFocusValue", Camera.Parameters.FOCUS_MODE_FIXED);
                        try {
                            Camera.Parameters param;
                            param = mCamera.getParameters();
                            param.setFocusAreas(null);
                            param.setFocusMode(focus);
                            mCamera.setParameters(param);
                        } catch (Exception error) {
                            error.toString();
                        }
                        previewState = PreviewState.Preview;
                    }

                }
            });
            // Raw touches go to the long-press detector.
            rootView.setOnTouchListener((v, event) -> {
                myGesture.onTouchEvent(event);
                // Returning true consumes every touch on the root view.
                return true;
            });

        }

        // A second handle on the default preferences, created only if not already set.
        if (utils == null) {
            utils = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        utils.getBoolean("chkcamera2", false);
        // Runs on every view creation and on both branches above.
        InitCameraWithPermission();
    }

    public final void unbindDrawables(View view) {
        // This unbinds the drawables (clears references).
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        // Runs on every recursive call. Nulling the fields more than once is harmless.
        txtExposure = null;
        txtZoomValue = null;
        seekBarExposure = null;
        seekBarZoom = null;
    }

    /**
     * Display rotation is combined with the sensor orientation. For a back sensor at 90 with
     * display rotation 90, (90 - 90 + 360) % 360 = 0. For a front sensor at 270 with rotation 0,
     * 270 becomes (360 - 270) % 360 = 90, which undoes the mirror. The same value is set as the
     * picture rotation.
     */
    public static void setCameraDisplayOrientation(
            FragmentActivity mContext, int cameraId, android.hardware.Camera camera) {
        int degrees;
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = mContext.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        Camera.Parameters params = camera.getParameters();
        params.setRotation(result);
        camera.setParameters(params);
    }
}
