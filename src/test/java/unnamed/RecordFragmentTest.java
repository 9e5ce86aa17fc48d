package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

/** The record screen, GalleryActivity's home, and its big button with each engine. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> mainController;
    private ServiceController<CameraXService> cameraXController;

    @Before
    public void setUp() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            mainController.destroy();
        }
        if (CameraXService.instance != null) {
            cameraXController.destroy();
        }
        // Destroying does not unbind the home screen.
        MainService.IS_ACTIVITY_RUNNING = false;
        CameraXService.IS_ACTIVITY_RUNNING = false;
    }

    private static RecordFragment home(GalleryActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (RecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void recordFragmentIsTheHomeScreenAndTheRecordItemOpensIt() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecordFragment fragment = home(activity);

        assertNotNull(fragment);
        assertEquals("Start", ((TextView) fragment.requireView().findViewById(R.id.labelStart)).getText().toString());
        assertEquals(View.INVISIBLE, fragment.pauseCard.getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.extraOverlayLayer).getVisibility());

        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_record, 0));
        shadowOf(Looper.getMainLooper()).idle();
        RecordFragment reopened = home(activity);
        assertTrue(reopened != fragment);
        assertTrue(reopened.isResumed());
    }

    // The projector switch keeps its choice when the home screen is built again.
    @Test
    public void projectorSwitchKeepsItsChoice() {
        home(Robolectric.buildActivity(GalleryActivity.class).setup().get()).projectorSwitch.performClick();
        assertTrue(home(Robolectric.buildActivity(GalleryActivity.class).setup().get()).projectorSwitch.isChecked());
    }

    // Camera2 engine (the default): the button starts MainService, binds it and hands over
    // StartAndRecord, which records; the pause card then shows and pauses the recording.
    @Test
    public void recordButtonStartsMainServiceRecording() {
        RecordFragment fragment = home(Robolectric.buildActivity(GalleryActivity.class).setup().get());
        fragment.recordButton.performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        assertEquals(ACTION + "FakeBind", started.getAction());
        assertEquals(ACTION + "StartAndRecord", fragment.serviceIntent.getAction());
        assertEquals("...", fragment.statusText.getText().toString());
        assertFalse(fragment.recordButton.isEnabled());

        mainController = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        MainService service = mainController.get();
        fragment.mainConnection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        shadowOf(service.backgroundThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));

        assertEquals(30, service.recordingState);
        assertEquals("Stop", fragment.statusText.getText().toString());
        assertEquals(View.VISIBLE, fragment.pauseCard.getVisibility());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.extraOverlayLayer).getVisibility());

        fragment.pauseCard.performClick();
        assertTrue(service.paused);
        assertEquals(17, service.getState().state);

        // A recording stopped while paused leaves the next one unpaused.
        service.stopRecording();
        shadowOf(service.backgroundThread.getLooper()).idle();
        assertFalse(service.paused);
    }

    // MediaCodec engine: recording needs the overlay permission; without it nothing starts and
    // the button goes back to idle. With it the service starts with FakeBind and, once bound, gets
    // startRecordCodecFromGUI.
    @Test
    public void mediaCodecEngineNeedsTheOverlayPermissionAndStartsTheCodecRecording() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("pref_test_mediacodec", true).commit();
        RecordFragment fragment = home(Robolectric.buildActivity(GalleryActivity.class).setup().get());

        ShadowSettings.setCanDrawOverlays(false);
        fragment.recordButton.performClick();
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(1, fragment.recordState);
        assertTrue(fragment.recordButton.isEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        fragment.recordButton.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FakeBind", started.getAction());
        Intent pending = fragment.serviceIntent;
        assertEquals(ACTION + "FakeBind", pending.getAction());

        mainController = Robolectric.buildService(MainService.class, started).create();
        fragment.mainConnection.onServiceConnected(new ComponentName(app, MainService.class), mainController.get().onBind(started));
        assertEquals(ACTION + "startRecordCodecFromGUI", pending.getAction());
    }

    // CameraX engine: the button starts CameraXService and hands it the red-button action.
    @Test
    public void recordButtonWithTheCameraXEngineStartsCameraXService() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("cameraxEngine", true).commit();
        RecordFragment fragment = home(Robolectric.buildActivity(GalleryActivity.class).setup().get());
        fragment.recordButton.performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CameraXService.class.getName(), started.getComponent().getClassName());
        assertEquals(ACTION + "FakeBind", started.getAction());

        cameraXController = Robolectric.buildService(CameraXService.class).create();
        CameraXService service = cameraXController.get();
        fragment.cameraConnection.onServiceConnected(new ComponentName(app, CameraXService.class), service.onBind(null));

        assertEquals(ACTION + "startRecordCameraXRedButton", service.lastAction);
        assertTrue(fragment.serviceBound.get());
    }
}
