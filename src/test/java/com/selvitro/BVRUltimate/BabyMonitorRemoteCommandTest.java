package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.PreferencesHelper;
import unnamed.SignallingManager;
import unnamed.WebRtcClient;

/** The camera side of the baby monitor takes the viewer's commands from its stream's data channel. */
@RunWith(RobolectricTestRunner.class)
public class BabyMonitorRemoteCommandTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        MainService.securityModeActive = false;
        // The signalling hub lives as long as the process: close this test's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
    }

    @Test
    public void viewerArmCommandArmsTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        PreferencesHelper.getPreferences(app).edit().putBoolean("IsWizardCalledEver", true)
                .putString("QRCode", "bvr-0123abcd-4567-4abc-8def-0123456789ab")
                .putString("bvr_signalling_server_url", "http://127.0.0.1:9/").commit();
        controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        // the baby monitor stream started from its widget
        controller.withIntent(new Intent(app, MainService.class)
                .setAction("com.selvitro.BVRUltimate.action.StartListening")
                .putExtra("EXTRA_GOOGLE_HOME_MODE", false)).startCommand(0, 1);
        WebRtcClient client = service.webRtcClient;
        assertNotNull(client);
        assertFalse(service.securityModeActive);

        client.readIncomingMessage(ByteBuffer.wrap("-cBabyArm|7".getBytes(StandardCharsets.UTF_8)));

        assertTrue(service.securityModeActive);
    }
}
