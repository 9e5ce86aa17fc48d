package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.CameraFragment3;
import unnamed.PreferencesHelper;

/**
 * The direct LAN baby unit screen (job 27): its big button starts MainService's listener, and on
 * connecting the service takes the screen's preview and opens the link to the other unit.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectUnitScreenTest {

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void babyUnitButtonStartsTheListenerAndTheServiceTakesThePreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainService.isRunning = false;
        MainService.isListening = false;
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true)
                .putBoolean("IsParentUnitDirect", false).putString("WifiOtheUnit", "127.0.0.1").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        CameraFragment3 fragment = new CameraFragment3();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        // past the button's two-second debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ServiceController<MainService> controller = Robolectric.buildService(MainService.class);
        MainService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.mBinder);
        try {
            fragment.actionButton.performClick();
            assertEquals("com.selvitro.BVRUltimate.action.StartListening", fragment.startIntent.getAction());
            // The service is not running yet: it is started bare and bound, and gets the start on
            // connecting.
            assertEquals("com.selvitro.BVRUltimate.action.FakeBind", shadowOf(app).getNextStartedService().getAction());
            controller.create();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(fragment.previewView, service.monitorTextureView);
            assertTrue(MainService.isListening);
            assertEquals("127.0.0.1", service.wifiOtherUnit);
            // The baby unit opens the LAN link on a thread of its own.
            assertTrue(await(() -> service.udpSocket != null && service.udpSocket.isThreadRunning));
            assertEquals(2417, service.udpSocket.udpSocketDatagram.getLocalPort());
        } finally {
            await(() -> service.udpSocket != null && service.udpSocket.isThreadRunning);
            if (service.udpSocket != null) {
                service.udpSocket.stopUDPSocket();
            }
            controller.destroy();
            MainService.IS_ACTIVITY_RUNNING = false;
        }
    }
}
