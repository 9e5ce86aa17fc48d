package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import unnamed.FloatingFab;
import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class FloatingRecordButtonTest {

    @Test
    public void settingShowsTheFloatingButtonWhoseTapOpensItsMenuAndTurningItOffRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("floating_bubble_enabled", true).commit();
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        FloatingFab fab = controller.get().floatingFab;
        assertNotNull(fab);
        View button = fab.mainFab;
        assertTrue(button.isAttachedToWindow());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fab.menu.open);
        assertTrue(fab.menuItemTop.isAttachedToWindow());

        // The What's new switch turns it off while the service runs.
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("floating_bubble_enabled", false).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fab.mainFab);
        assertFalse(button.isAttachedToWindow());
        controller.destroy();
    }

    @Test
    public void cameraXServiceShowsTheFloatingButtonWhoseRecordItemStartsARecording() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("floating_bubble_enabled", true).commit();
        ServiceController<CameraXService> controller = Robolectric.buildService(CameraXService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        FloatingFab fab = controller.get().floatingFab;
        assertNotNull(fab);
        fab.mainFab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        fab.menuItemTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.selvitro.BVRUltimate.action.startRecordCameraX", controller.get().lastAction);
        controller.destroy();
        assertNull(fab.mainFab);
    }
}
