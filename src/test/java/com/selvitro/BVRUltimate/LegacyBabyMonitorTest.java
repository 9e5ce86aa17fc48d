package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import android.app.Dialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

import unnamed.FileLock;
import unnamed.PreferencesHelper;

/** The legacy baby monitor screen: its big button starts MainService's baby monitor listener. */
@RunWith(RobolectricTestRunner.class)
public class LegacyBabyMonitorTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
    }

    @Test
    public void startButtonStartsTheListenerAndShowsItsState() {
        MainService.isListening = false;
        MainService.IS_ACTIVITY_RUNNING = false;
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        BabyMonitorFragment fragment = new BabyMonitorFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        // past the button's two-second debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        fragment.btnCamera.performClick();
        assertEquals(ACTION + "StartListening", fragment.startIntent.getAction());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FakeBind", started.getAction());

        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        MainService service = controller.get();
        fragment.mServiceConnection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        shadowOf(service.backgroundThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertSame(service, fragment.mBoundService);
        assertTrue(MainService.isListening);
        assertEquals(app.getString(R.string.camera_fragment_record_stop), fragment.btnCamera.getText().toString());
        assertTrue(PreferencesHelper.getDefaultSharedPreferences(app).getBoolean("chkWebRTCEnabled", false));
    }

    // The ninth recording update without a file name stops the session and the screen stays idle;
    // the count starts over, so the next such update is shown as recording again.
    @Test
    public void recordingUpdatesWithoutAFileNameStopOnceThenCountAgain() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        BabyMonitorFragment fragment = new BabyMonitorFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        for (int i = 0; i < 9; i++) {
            fragment.UpdateGUI(new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Recording));
        }
        assertEquals(app.getString(R.string.camera_fragment_record_start), fragment.btnCamera.getText().toString());

        fragment.UpdateGUI(new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Recording));
        assertEquals(app.getString(R.string.camera_fragment_record_stop), fragment.btnCamera.getText().toString());
    }

    // The bottom bar opens the call, codec and detection preferences; OK stores the call switches.
    @Test
    public void callsItemStoresTheCallPreferences() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        BabyMonitorFragment fragment = new BabyMonitorFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        BottomNavigationView bar = fragment.rootView.findViewById(R.id.bottom_nav);

        bar.getMenu().performIdentifierAction(R.id.bottombaritem_calls, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SwitchMaterial video = dialog.findViewById(R.id.switch1);
        assertTrue(video.isChecked());
        video.setChecked(false);
        dialog.findViewById(R.id.btn_okay).performClick();

        assertFalse(PreferencesHelper.getDefaultSharedPreferences(app).getBoolean("SwitchWebRTCVideo", true));
        bar.getMenu().performIdentifierAction(R.id.bottombaritem_codecs, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        bar.getMenu().performIdentifierAction(R.id.bottombaritem_detection, 0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.switchsnap));
    }

    // The motion button's second press returns the baby unit from motion detection to preview.
    @Test
    public void secondMotionPressSendsThePreviewCommand() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        BabyMonitorFragment fragment = new BabyMonitorFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        List<String> sent = new ArrayList<>();
        fragment.mBoundService = new MainService() {
            @Override
            public void SendTextCommand(String message) {
                sent.add(message);
            }
        };
        fragment.mShouldUnbind.set(true);
        MainService.IS_ACTIVITY_RUNNING = true;

        fragment.btnMotion.performClick();
        fragment.btnMotion.performClick();
        assertEquals(Arrays.asList("BabyMotionStart", "BabyPreview"), sent);
    }
}
