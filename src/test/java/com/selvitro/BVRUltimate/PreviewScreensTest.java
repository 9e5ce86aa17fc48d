package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.CameraPreviewFragment;
import unnamed.PreferencesHelper;

/**
 * The camera preview screens with manual controls, opened from the drawer, with a camera that
 * the Camera1 and Camera2 shadows provide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewScreensTest.ShadowCameraDevice.class)
public class PreviewScreensTest {

    /** A null handler means the calling thread's looper, as on a device. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class ShadowCameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
                throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A service left running by an earlier test class would keep the preview unwired.
        MainService.IS_ACTIVITY_RUNNING = false;
        prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("IsWizardCalledEver", true).putBoolean("bvr_navigation_advanced", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        // One back camera: exposure compensation -4..4, digital zoom up to 4.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-4, 4));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{0, 1, 3});
        shadow.set(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS, new int[]{2, 0, 4});
        shadow.set(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, new int[]{5, 1});
        shadow.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[]{1, 5});
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", characteristics);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private Fragment openFromDrawer(int itemId) {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** What the TextureView does once its surface exists, which needs a GPU on a device. */
    private static SurfaceTexture giveSurface(TextureView view) {
        SurfaceTexture texture = new SurfaceTexture(0);
        ReflectionHelpers.setField(TextureView.class, view, "mSurface", texture);
        return texture;
    }

    @Test
    public void camera1PreviewZoomAndExposureBarsSetTheCameraAndAreStored() {
        // IsLegacy marks the camera detection of the first start as done, so it keeps the choice.
        prefs.edit().putBoolean("chkcamera2", false).putBoolean("IsLegacy", false).commit();
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "4");
        camera.setParameters(parameters);
        camera.release();

        Fragment shown = openFromDrawer(R.id.nav_camera_preview);
        assertTrue(shown instanceof PreviewFragment);
        PreviewFragment fragment = (PreviewFragment) shown;
        fragment.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        assertEquals(PreviewFragment.PreviewState.Preview, fragment.previewState);
        // The exposure bar spans the camera's -4..4 and starts in the middle.
        assertEquals(8, fragment.seekBarExposure.getMax());
        assertEquals(4, fragment.seekBarExposure.getProgress());
        // The zoom bar's progress p means zoom p + 1, so its end is the camera's 4.
        assertEquals(3, fragment.seekBarZoom.getMax());

        fragment.seekBarExposure.setProgress(7);
        fragment.seekBarZoom.setProgress(2);

        Camera.Parameters applied = fragment.mCamera.getParameters();
        assertEquals(3, applied.getExposureCompensation());
        assertEquals(3, applied.getZoom());
        assertEquals(7, prefs.getInt("ExposurePreview", -1));
        assertEquals(3f, prefs.getFloat("ZoomPreviewFloat", 0), 0f);
        assertEquals("3", fragment.txtExposure.getText().toString());
        assertEquals("X3", fragment.txtZoomValue.getText().toString());
    }

    @Test
    public void camera2PreviewOpensTheCameraAndItsExposureBarSetsTheRequest() {
        Fragment shown = openFromDrawer(R.id.nav_camera_preview);
        assertTrue(shown instanceof PreviewCamera2Fragment);
        PreviewCamera2Fragment fragment = (PreviewCamera2Fragment) shown;
        fragment.textureListener.onSurfaceTextureAvailable(giveSurface(fragment.mTextureView), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreviewCamera2Fragment.PreviewState.Preview, fragment.previewState);
        assertEquals("FOV:1.10", fragment.txtfov.getText().toString());

        fragment.seekBarExposure.setProgress(6);
        fragment.seekBarZoom.setProgress(1);

        assertEquals(Integer.valueOf(2), fragment.captureRequestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(new Rect(1000, 750, 3000, 2250), fragment.captureRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(6, prefs.getInt("ExposurePreview", -1));
        assertEquals(2f, prefs.getFloat("ZoomPreviewFloat", 0), 0f);
    }

    @Test
    public void manualControlsScreenOpensTheCameraAndItsResetButtonRestoresDefaults() {
        Fragment shown = openFromDrawer(R.id.nav_camera_controls);
        assertTrue(shown instanceof CameraPreviewFragment);
        CameraPreviewFragment fragment = (CameraPreviewFragment) shown;
        fragment.surfaceTextureListener.onSurfaceTextureAvailable(giveSurface(fragment.textureView), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.cameraState);
        assertNotNull(fragment.captureSession);

        fragment.exposureSeekBar.setProgress(8);
        assertEquals(Integer.valueOf(4), fragment.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        fragment.rootView.findViewById(R.id.capture).performClick();

        assertEquals(Integer.valueOf(0), fragment.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(4, prefs.getInt("ExposurePreview", -1));
        assertEquals(1f, prefs.getFloat("ZoomPreviewFloat", 0), 0f);
        assertEquals("0", fragment.exposureLabel.getText().toString());
        assertEquals(3, fragment.cameraState);
    }

    private static void choose(PreviewCamera2Fragment fragment, int menuItemId, int position) {
        fragment.onOptionsItemSelected(fragment.mainMenu.findItem(menuItemId));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuChoicesStoreTheModeOfTheChosenLabelAndReachTheRequest() {
        PreviewCamera2Fragment fragment = (PreviewCamera2Fragment) openFromDrawer(R.id.nav_camera_preview);
        fragment.textureListener.onSurfaceTextureAvailable(giveSurface(fragment.mTextureView), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();

        // Effects are listed sorted: off, mono, sepia.
        choose(fragment, R.id.previewmenu_colormode, 2);
        assertEquals(4, prefs.getInt("ColorEffectCamera2", -1));
        assertEquals(Integer.valueOf(4), fragment.captureRequestBuilder.get(CaptureRequest.CONTROL_EFFECT_MODE));

        // The camera lacks "disabled" (0), so it is put first: disabled, action, landscape.
        choose(fragment, R.id.previewmenu_cameramode, 2);
        assertEquals(5, prefs.getInt("SceneModeCamera2", -1));
        choose(fragment, R.id.previewmenu_cameramode, 0);
        assertEquals(0, prefs.getInt("SceneModeCamera2", -1));

        choose(fragment, R.id.previewmenu_whitebalance, 1);
        assertEquals(5, prefs.getInt("WBModeCamera2", -1));
        assertEquals(Integer.valueOf(5), fragment.captureRequestBuilder.get(CaptureRequest.CONTROL_AWB_MODE));
    }

    @Test
    public void resetBeforeTheCameraOpensLeavesThePreviewStopped() {
        PreviewCamera2Fragment fragment = (PreviewCamera2Fragment) openFromDrawer(R.id.nav_camera_preview);
        fragment.rootView.findViewById(R.id.btnResetCamera2api).performClick();
        assertEquals(PreviewCamera2Fragment.PreviewState.Stopped, fragment.previewState);

        fragment.textureListener.onSurfaceTextureAvailable(giveSurface(fragment.mTextureView), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.seekBarExposure.setProgress(7);
        fragment.rootView.findViewById(R.id.btnResetCamera2api).performClick();
        assertEquals(PreviewCamera2Fragment.PreviewState.Preview, fragment.previewState);
        assertEquals(Integer.valueOf(0), fragment.captureRequestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
    }

    @Test
    public void doubleTapWithTheCamera1ManagerStillResetsTheStoredExposure() {
        PreviewCamera2Fragment fragment = (PreviewCamera2Fragment) openFromDrawer(R.id.nav_camera_preview);
        prefs.edit().putBoolean("chkcamera2", false).putInt("ExposurePreview", 7).commit();
        fragment.CheckAndInitBVRCamera();
        long t = SystemClock.uptimeMillis();
        fragment.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        fragment.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        fragment.rootView.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(4, prefs.getInt("ExposurePreview", -1));
    }
}
