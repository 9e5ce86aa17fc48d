package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class NetworkCameraAutomationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The automation receiver hands its event to the automation service, which ends at once.
    @Test
    public void theReceiverStartsTheAutomationServiceWhichStopsItself() {
        app.sendBroadcast(new Intent(app, NetworkCameraAutomationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NetworkCameraAutomationService.class.getName(), started.getComponent().getClassName());

        NetworkCameraAutomationService service = Robolectric.buildService(NetworkCameraAutomationService.class, started)
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
