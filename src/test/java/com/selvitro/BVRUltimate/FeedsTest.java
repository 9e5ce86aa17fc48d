package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.CameraFragment3;
import unnamed.PreferencesHelper;

/** What the services feed to the screens: the LAN screen's level bars, the last-recording widget. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    // The parent unit of the LAN screen shows the level of the audio its stream receives.
    @Test
    public void parentUnitBarsShowTheLevelOfTheReceivedAudio() throws Exception {
        MainService.isRunning = false;
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true)
                .putBoolean("IsParentUnitDirect", true)
                .putString("bvr_signalling_server_url", "http://127.0.0.1:9/").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        CameraFragment3 fragment = new CameraFragment3();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class);
        MainService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.mBinder);
        try {
            fragment.actionButton.performClick();
            controller.create();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(await(() -> service.webRtcClient != null));

            // One loud 16-bit sample (32767) from the baby unit's stream.
            service.webRtcClient.remoteUiListener.onFileReceived(new byte[]{0, 0, (byte) 0xff, 0x7f});
            shadowOf(Looper.getMainLooper()).idle();

            fragment.audioVisualizer.layout(0, 0, 300, 100);
            Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
            fragment.audioVisualizer.draw(canvas);
            assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());
            // the bar fills the view's height
            assertEquals(0f, shadowOf(canvas).getDrawnRect(0).top, 0.01f);
            assertEquals(100f, shadowOf(canvas).getDrawnRect(0).bottom, 0.01f);
        } finally {
            controller.destroy();
            MainService.IS_ACTIVITY_RUNNING = false;
        }
    }

    // A recording that finishes shows on the last-recording widget placed before it.
    @Test
    public void finishedRecordingShowsOnTheLastRecordingWidget() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("checkBoxSaveOnHiddenInternal", true).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(WidgetRecordingCompleteProvider.class, R.layout.widget_recording_complete_layout);
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class,
                new Intent("com.selvitro.BVRUltimate.action.StartAndRecord")).create().startCommand(0, 1);
        MainService service = controller.get();
        try {
            shadowOf(service.backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            String recording = service.outputFile.getName();
            // The JVM's recorder writes no bytes; the clip gets some, as a camera would give it.
            Files.write(service.outputFile.toPath(), new byte[100]);

            service.handleIntent(new Intent("com.selvitro.BVRUltimate.action.StopRecord"));
            shadowOf(Looper.getMainLooper()).idle();

            TextView text = widgets.getViewFor(widget).findViewById(R.id.widget_recording_text);
            assertTrue(text.getText().toString(), text.getText().toString().contains(recording));
        } finally {
            controller.destroy();
        }
    }
}
