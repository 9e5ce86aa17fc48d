package com.selvitro.BVRUltimate;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import unnamed.SignallingManager;

/** The optional second launcher icon: it starts MainService's baby monitor and closes. */
@RunWith(RobolectricTestRunner.class)
public class BabyMonitorLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> service;

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            service.destroy();
        }
        // Destroying does not unbind the launcher.
        MainService.IS_ACTIVITY_RUNNING = false;
        // The signalling hub lives as long as the process: close this test's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
    }

    @Test
    public void theIconStartsTheServiceAndHandsItTheBabyMonitorCommand() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        service = Robolectric.buildService(MainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class),
                service.get().onBind(new Intent()));
        // the icon is tapped before the service runs; the FakeBind start is what brings it up
        MainService.running = false;

        BabyMonitorMainActivity activity = Robolectric.buildActivity(BabyMonitorMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("com.selvitro.BVRUltimate.action.FakeBind", started.getAction());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(activity.bound.get());
        assertTrue(service.get().babyMonitorActive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRunningServiceGetsTheCommandDirectly() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.buildService(MainService.class).create();
        BabyMonitorMainActivity activity = Robolectric.buildActivity(BabyMonitorMainActivity.class).setup().get();
        assertEquals("com.selvitro.BVRUltimate.action.FlipBabyMonitorWearOS",
                shadowOf(app).getNextStartedService().getAction());
        assertFalse(activity.bound.get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCameraPermissionNothingStarts() {
        BabyMonitorMainActivity activity = Robolectric.buildActivity(BabyMonitorMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.bound.get());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
