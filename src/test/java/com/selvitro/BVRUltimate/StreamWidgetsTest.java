package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Receivers.WidgetBabyMonitorProvider;
import com.selvitro.BVRUltimate.Receivers.WidgetGoogleHomeStreamProvider;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import unnamed.PreferencesHelper;
import unnamed.SignallingManager;

/** The baby monitor and Google Home stream widgets, and Google Home commands for the camera. */
@RunWith(RobolectricTestRunner.class)
public class StreamWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        // The signalling hub lives as long as the process: close this test's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
    }

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Taps a widget button, runs the trampoline it opens and hands MainService what it started. */
    private MainService tap(int widget, int button, String command) {
        widgets().getViewFor(widget).findViewById(button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.selvitro.BVRUltimate.widget." + command, opened.getAction());
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), sent.getComponent().getClassName());
        if (controller == null) {
            controller = Robolectric.buildService(MainService.class, sent).create();
        } else {
            controller.withIntent(sent);
        }
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private String status(int widget) {
        return ((TextView) widgets().getViewFor(widget).findViewById(R.id.widget_stream_status)).getText().toString();
    }

    @Test
    public void babyMonitorWidgetStartsAndStopsTheStreamAndBothWidgetsFollow() {
        int baby = widgets().createWidget(WidgetBabyMonitorProvider.class, R.layout.widget_baby_monitor);
        int google = widgets().createWidget(WidgetGoogleHomeStreamProvider.class, R.layout.widget_google_home_stream);
        assertEquals("Not running", status(baby));

        MainService service = tap(baby, R.id.widget_stream_start, "START_BABY");
        assertTrue(service.babyMonitorMode);
        assertFalse(service.googleHomeMode);
        assertEquals("Starting stream...", status(baby));
        assertEquals(View.VISIBLE, widgets().getViewFor(baby).findViewById(R.id.widget_stream_stop).getVisibility());
        assertEquals(View.GONE, widgets().getViewFor(baby).findViewById(R.id.widget_stream_start).getVisibility());
        assertEquals("Baby Monitor is active", status(google));

        tap(baby, R.id.widget_stream_stop, "STOP_BABY");
        controller.destroy();
        assertEquals("Not running", status(baby));
        assertEquals("Not running", status(google));
        assertEquals(View.VISIBLE, widgets().getViewFor(baby).findViewById(R.id.widget_stream_start).getVisibility());
    }

    @Test
    public void googleHomeStreamTakesVoiceCommandsAndStoresItsStatus() throws Exception {
        int google = widgets().createWidget(WidgetGoogleHomeStreamProvider.class, R.layout.widget_google_home_stream);
        MainService service = tap(google, R.id.widget_stream_start, "START_GOOGLE");
        assertTrue(service.googleHomeMode);

        // A "record for 30 seconds" spoken to the Nest display arrives on the signalling socket.
        SignallingManager signalling = SignallingManager.getInstance();
        Socket socket = IO.socket("http://127.0.0.1:9/");
        signalling.socket = socket;
        signalling.registerSocketHandlers(socket);
        socket.listeners("google camera command").get(0).call(new JSONObject()
                .put("command", " Record_Timed ").put("params", new JSONObject().put("durationSeconds", 30)));
        for (int i = 0; i < 3; i++) {
            if (service.backgroundThread != null) {
                shadowOf(service.backgroundThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(service.timedRecording);
        assertEquals(30000, service.timedDurationMs);
        assertEquals(30, service.recordingState);

        app.sendBroadcast(new Intent("com.selvitro.BVRUltimate.widget.GOOGLE_STREAM_STATUS")
                .setPackage(app.getPackageName()).putExtra("STATUS", "Streaming"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Streaming", PreferencesHelper.getPreferences(app).getString("google_home_widget_status", ""));
        signalling.socket = null;
    }
}
