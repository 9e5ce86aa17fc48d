package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraEffect;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.selvitro.BVRUltimate.CameraX.NightSurfaceEffect;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CameraXService> controller;
    private CameraXService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // CameraX keeps one process-wide instance; start each test with a fresh one.
        ProcessCameraProvider.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("IsWizardCalledEver", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildService(CameraXService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraXService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        if (CameraXService.instance != null) {
            controller.destroy();
        }
        // Destroying does not unbind the screen the test bound.
        CameraXService.IS_ACTIVITY_RUNNING = false;
        // Car mode started the process-wide location updates.
        if (BvrLocationManager.instance != null) {
            BvrLocationManager.instance.stop();
            BvrLocationManager.instance = null;
        }
    }

    /** Opens the CameraX screen from the drawer, the way the user does. */
    private CameraFragment openFromDrawer() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_camerax, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof CameraFragment);
        return (CameraFragment) shown;
    }

    private static MaterialButton findButton(View root, String text) {
        if (root instanceof MaterialButton && text.contentEquals(((MaterialButton) root).getText())) {
            return (MaterialButton) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                MaterialButton found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The CameraX settings show the snapshot and flash buttons each by its own switch.
    @Test
    public void cameraxSettingsShowTheSnapshotAndFlashButtons() {
        prefs.edit().putBoolean("cameraxAllowSnap", false).putBoolean("cameraxAllowFlash", true).commit();
        CameraFragment fragment = openFromDrawer();

        assertEquals(View.INVISIBLE, fragment.snapButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.flashButton.getVisibility());
    }

    @Test
    public void drawerItemShowsTheCameraScreenBoundToTheService() {
        CameraFragment fragment = openFromDrawer();

        assertNotNull(fragment.previewView);
        assertEquals(View.VISIBLE, fragment.recordButton.getVisibility());
        assertEquals(View.GONE, fragment.motionButton.getVisibility());
        assertEquals(View.GONE, fragment.snapshotButton.getVisibility());
        assertEquals(15, fragment.secondaryButtonRow.getChildCount());
        assertTrue(fragment.filterLayout.getChildCount() > 0);
        // Not yet running, the screen starts the service's preview and binds to it.
        assertTrue(fragment.serviceBound.get());
        assertSame(service, fragment.cameraService);
        assertSame(fragment.previewView, service.previewView);
    }

    @Test
    public void recordButtonSendsStartRecordToTheService() {
        CameraFragment fragment = openFromDrawer();

        fragment.recordButton.performClick();

        assertEquals(ACTION + "startRecordCameraX", service.lastAction);
        assertTrue(CameraXService.isRunning);
    }

    @Test
    public void bottomNavigationShowsTheChosenBigButton() {
        CameraFragment fragment = openFromDrawer();

        fragment.bottomNavigation.setSelectedItemId(R.id.camerax_nav_motion);
        assertEquals(View.VISIBLE, fragment.motionButton.getVisibility());
        assertEquals(View.GONE, fragment.recordButton.getVisibility());
        fragment.motionButton.performClick();
        assertEquals(ACTION + "startMotionCameraX", service.lastAction);

        fragment.bottomNavigation.setSelectedItemId(2131362027);
        assertEquals(View.VISIBLE, fragment.recordButton.getVisibility());
        assertEquals(View.GONE, fragment.motionButton.getVisibility());
    }

    @Test
    public void filterGroupFillsTheTopRowAndFrameTileIsStored() {
        CameraFragment fragment = openFromDrawer();

        // The "Night" group: Gamma, Night, Night2 and xThermal, and the group's shader.
        fragment.secondaryButtonRow.getChildAt(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, fragment.primaryButtonRow.getChildCount());
        assertEquals(3, service.currentShader);

        // The "Portal" frame tile.
        View portal = fragment.filterLayout.getChildAt(6);
        assertEquals(34, portal.getTag());
        portal.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.isSelected());
        assertEquals(34, prefs.getInt("selectedFilterCameraXSubShader", 0));
    }

    // Job 7: the picked filter's live CameraX effect is what the service binds.
    @Test
    public void pickingNightFilterBindsTheNightCameraEffect() throws InterruptedException {
        CameraFragment fragment = openFromDrawer();

        fragment.secondaryButtonRow.getChildAt(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gamma, Night, Night2, xThermal: the second tile is the Night effect.
        fragment.primaryButtonRow.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // CameraX starts on its own threads and posts the binding back to the main thread.
        for (int i = 0; i < 100 && !(service.cameraEffect instanceof NightSurfaceEffect); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(34, prefs.getInt("selectedFilterCameraX", 0));
        assertTrue(service.cameraEffect instanceof NightSurfaceEffect);
        assertEquals(CameraEffect.PREVIEW | CameraEffect.VIDEO_CAPTURE, service.cameraEffect.getTargets());
    }

    @Test
    public void carModeDialogApplyStoresDashcamPrefsAndStartsCarMode() {
        CameraFragment fragment = openFromDrawer();

        fragment.carModeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // Close-vehicle warnings are on by default; the user turns them off and picks the Road preset.
        findButton(content, "Warn").performClick();
        findButton(content, "Road").performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.getBoolean("dashcam_close_vehicle_warning", true));
        assertTrue(prefs.getBoolean("dashcam_lock_close_vehicle", false));
        assertFalse(prefs.getBoolean("car_overlay_show_map", true));
        assertTrue(prefs.getBoolean("car_overlay_show_speed", false));
        assertTrue(service.carModeActive);
        assertFalse(service.closeVehicleWarning);
        assertNotNull(service.motionDetector);
        assertTrue(fragment.carModeButton.isSelected());
        assertFalse(dialog.isShowing());
    }

    // The Car Mode dialog stores the time lapse it shows: "Normal" as factor 1, a rate as itself.
    @Test
    public void carModeDialogStoresNormalAsOneAndARateAsItsFactor() {
        CameraFragment fragment = openFromDrawer();
        assertEquals("1", applyCarModeDialog(fragment));
        // Car mode is left, and entered again with a rate.
        fragment.carModeButton.performClick();
        assertEquals("30", applyCarModeDialog(fragment, "\u25b6 Time-lapse", "30\u00d7"));
    }

    /** Opens the Car Mode dialog, clicks the buttons named and applies; gives the stored factor. */
    private String applyCarModeDialog(CameraFragment fragment, String... choices) {
        fragment.carModeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (String choice : choices) {
            findButton(dialog.getWindow().getDecorView(), choice).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return prefs.getString("car_mode_timelapse_factor", null);
    }

    @Test
    public void carModeIsRefusedWhileRecordingOutsideIt() {
        CameraFragment fragment = openFromDrawer();
        fragment.recordButton.performClick();
        service.isRecording = true;
        int dialogs = ShadowDialog.getShownDialogs().size();

        fragment.carModeButton.performClick();

        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(service.carModeActive);
    }

    @Test
    public void incidentsAreStoredAndListedOnlyForTheSensorsSwitchedOn() throws Exception {
        CameraFragment fragment = openFromDrawer();
        assertTrue(service.startCarMode(false));
        File events = new File(app.getFilesDir(), "car_mode_events.jsonl");
        events.delete();

        prefs.edit().putBoolean("car_smart_braking", false).commit();
        CarIncidentReporter reporter = new CarIncidentReporter(service);
        reporter.onIncident("IMPACT", 25.0f);
        reporter.onIncident("HARD_BRAKE", 5.0f);
        service.motionDetector.logExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertTrue(events.exists());
        new IncidentHistoryClickListener(fragment, fragment.requireContext()).onClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("IMPACT"));
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detectionLabelsAreStoredFromTheMenu() {
        CameraFragment fragment = openFromDrawer();

        fragment.showDetectionLabelsDialog();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        // "car" is the third label; person stays ticked as the default.
        list.performItemClick(list.getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("MotionSense2XSelectedLabels_0", false));
        assertTrue(prefs.getBoolean("MotionSense2XSelectedLabels_2", false));
        assertFalse(prefs.getBoolean("MotionSense2XSelectedLabels_1", true));
    }

    // Captions turned on while the service runs are shown and listened for at once.
    @Test
    public void captionsButtonTurnsCaptionsOnForTheService() {
        CameraFragment fragment = openFromDrawer();

        fragment.captionsButton.performClick();

        assertTrue(prefs.getBoolean("addcaption", false));
        assertTrue(service.captionsEnabled);
        // The running service starts listening for the captions.
        assertNotNull(service.captionRecognizer);
        assertTrue(fragment.captionsButton.isSelected());
        // The service's settings, read again, keep the button's choice.
        service.reloadSettings();
        assertTrue(service.captionsEnabled);
    }

    // Captions turned off stop the listening, unless spoken commands still need it.
    @Test
    public void captionsButtonTurnedOffStopsListening() {
        CameraFragment fragment = openFromDrawer();

        fragment.captionsButton.performClick();
        fragment.captionsButton.performClick();

        assertFalse(service.captionsEnabled);
        assertNull(service.captionRecognizer);
        prefs.edit().putBoolean("checkSpeech", true).commit();
        fragment.captionsButton.performClick();
        fragment.captionsButton.performClick();
        assertNotNull(service.captionRecognizer);
    }
}
