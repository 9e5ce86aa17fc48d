package com.selvitro.recorderengine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import unnamed.BubbleHandle;
import unnamed.ScreenRecorderFab;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderFabTest {

    @Test
    public void floatingHandlesShowWithTheServiceAndTheirMenuStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<ScreenRecordService> controller = Robolectric.buildService(ScreenRecordService.class,
                new Intent(app, ScreenRecordService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ScreenRecordService service = controller.get();

        ScreenRecorderFab fab = service.recorderFab;
        assertNotNull(fab);
        BubbleHandle handle = fab.rightHandle;
        assertTrue(handle.isAttachedToWindow());
        assertTrue(fab.leftHandle.isAttachedToWindow());

        // A tap on the right handle opens its menu on an arc beside it.
        handle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fab.rightMenu.open);
        assertTrue(fab.stopButton.isAttachedToWindow());

        // Stop while nothing records ends the service, which takes the handles away.
        fab.stopButton.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.recorderFab);
        assertFalse(handle.isAttachedToWindow());
    }
}
