package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.BabyMonitorFragment;
import unnamed.PreferencesHelper;
import unnamed.SignallingManager;
import unnamed.WebRtcClient;

/** The camera side of the baby monitor: the screen's Start runs the stream in MainService. */
@RunWith(RobolectricTestRunner.class)
public class BabyMonitorStreamTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        // Destroying does not unbind the baby monitor screen.
        MainService.IS_ACTIVITY_RUNNING = false;
        // The signalling hub lives as long as the process: close this test's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
    }

    /**
     * Drawer, Baby monitor, Start on the QR tab, as the paired camera or, with {@code parent}, as
     * the viewer. The signalling server is pointed at this machine, should the session ever get
     * that far.
     */
    private BabyMonitorFragment startFromTheScreen(boolean parent) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        PreferencesHelper.getPreferences(app).edit().putBoolean("IsWizardCalledEver", true)
                .putString("bvr_baby_connection_tab_v2", "qr").putString("QRCode", "bvr-0123abcd-4567-4abc-8def-0123456789ab")
                .putBoolean("IsBabyMonitorPrivacyAlert", true).putBoolean("IsFCMBabyParent", parent)
                .putString("bvr_signalling_server_url", "http://127.0.0.1:9/").commit();
        controller = Robolectric.buildService(MainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class),
                controller.get().onBind(new Intent()));
        // the screen finds no running service: it starts one with FakeBind and binds to it
        MainService.isRunning = false;

        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_baby_monitor, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BabyMonitorFragment fragment = (BabyMonitorFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        fragment.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void cameraStartStreamsInTheStoredRoomAndStopReleasesTheClient() {
        String room = "bvr-0123abcd-4567-4abc-8def-0123456789ab";
        BabyMonitorFragment fragment = startFromTheScreen(false);
        MainService service = controller.get();

        WebRtcClient client = service.webRtcClient;
        assertNotNull(client);
        assertTrue(service.babyMonitorMode);
        assertSame(client, service.activeClient);
        assertEquals(1, client.callMode);
        assertFalse(client.directMode);
        assertSame(app, client.appContext);
        assertSame(fragment.localVideoView, client.localRenderer);
        assertEquals(room, client.roomId);
        assertEquals(room + "kvr4", SignallingManager.getInstance().room);
        // WebRTC's native engine does not load here: the session stays inactive and the service runs on
        assertFalse(client.isStarted());
        assertFalse(service.webRtcActive);

        controller.withIntent(new Intent(app, MainService.class)
                .setAction("com.selvitro.BVRUltimate.action.StopAndKill")).startCommand(0, 2);
        assertNull(service.webRtcClient);
        assertTrue(client.closing);
    }

    // The service keeps running after Stop; the next Start, on the Nearby tab, reaches it
    // without a new binding and still has the camera analyse its own frames.
    @Test
    public void aStartOnTheNearbyTabAfterAQrSessionAnalysesTheCamerasFrames() {
        BabyMonitorFragment fragment = startFromTheScreen(false);
        MainService service = controller.get();
        MainService.isRunning = true;
        assertFalse(service.localMotionDetection);

        fragment.stopButton.performClick();
        fragment.nearbyTab.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        fragment.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        while (!"com.selvitro.BVRUltimate.action.StartListening".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        controller.withIntent(start).startCommand(0, 2);

        assertEquals(3, service.webRtcClient.callMode);
        assertTrue(service.localMotionDetection);
    }

    // The parent's phone is the monitor: it shows the baby's stream only, not a view of its own.
    @Test
    public void theViewerShowsOnlyTheRemoteView() {
        BabyMonitorFragment fragment = startFromTheScreen(true);
        MainService service = controller.get();

        service.webRtcClient.remoteUiListener.onRemoteVideoChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.localVideoView.getVisibility());
        assertEquals(View.VISIBLE, fragment.remoteVideoView.getVisibility());
    }

    @Test
    public void theCameraSendsItsArmedStateWithTheRelayHeartbeat() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        PreferencesHelper.getPreferences(app).edit().putString("QRCode", "bvr-0123abcd-4567-4abc-8def-0123456789ab")
                .putString("bvr_signalling_server_url", "http://127.0.0.1:9/")
                .putBoolean("bvr_security_armed_v1", true).commit();
        // The Wear remote starts the camera side of the baby monitor.
        controller = Robolectric.buildService(MainService.class,
                new Intent("com.selvitro.BVRUltimate.action.StartBabyMonitorWearOS")).create().startCommand(0, 1);
        MainService service = controller.get();
        shadowOf(service.backgroundThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The relay connects; from then on a heartbeat goes out every 15 seconds.
        List<JSONObject> beats = new ArrayList<>();
        Socket socket = new Socket(new Manager(URI.create("http://127.0.0.1:9/")), "/", new Manager.Options()) {
            @Override
            public boolean connected() {
                return true;
            }

            @Override
            public Emitter emit(String event, Object... args) {
                if ("bvr security heartbeat".equals(event)) {
                    beats.add((JSONObject) args[0]);
                }
                return this;
            }
        };
        SignallingManager signalling = SignallingManager.getInstance();
        signalling.socket = socket;
        signalling.registerSocketHandlers(socket);
        socket.listeners("connect").get(0).call();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals(1, beats.size());
        assertTrue(beats.get(0).getBoolean("armed"));
        assertFalse(beats.get(0).getBoolean("recording"));
        assertEquals(signalling.room, beats.get(0).getString("room"));
        signalling.socket = null;
    }
}
