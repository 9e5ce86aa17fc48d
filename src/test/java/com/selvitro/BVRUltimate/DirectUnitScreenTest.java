package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.TextureView;

import org.junit.After;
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
 * connecting the service takes the screen's preview and opens the link to the other unit; with a
 * network camera on, that preview is the RTSP view.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectUnitScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * The baby unit's screen in the main container, its parent on this machine, past the button's
     * two-second debounce, with a MainService that is not running yet ready to bind.
     */
    private CameraFragment3 openBabyUnitScreen() {
        MainService.isRunning = false;
        MainService.isListening = false;
        prefs.edit().putBoolean("IsWizardCalledEver", true)
                .putBoolean("IsParentUnitDirect", false).putString("WifiOtheUnit", "127.0.0.1").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        CameraFragment3 fragment = new CameraFragment3();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        controller = Robolectric.buildService(MainService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), controller.get().mBinder);
        return fragment;
    }

    @After
    public void tearDown() throws InterruptedException {
        MainService service = controller.get();
        // The baby unit opens its LAN link on a thread of its own.
        await(() -> service.udpSocket != null && service.udpSocket.isThreadRunning);
        if (service.udpSocket != null) {
            service.udpSocket.stopUDPSocket();
        }
        if (MainService.instance != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
    }

    @Test
    public void babyUnitButtonStartsTheListenerAndTheServiceTakesThePreview() throws Exception {
        CameraFragment3 fragment = openBabyUnitScreen();
        MainService service = controller.get();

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
        assertTrue(await(() -> service.udpSocket != null && service.udpSocket.isThreadRunning));
        assertEquals(2417, service.udpSocket.udpSocketDatagram.getLocalPort());
    }

    // With a network camera on, the LAN screen's preview is the RTSP view: connecting the
    // service hands it over, the camera plays into it and people detection watches it.
    @Test
    public void theRtspPreviewPlaysTheNetworkCameraAndWatchesItForPeople() {
        prefs.edit().putBoolean("pref_enable_rtsp", true).putString("pref_rtsp_url", "rtsp://localhost:8554/cam").commit();
        CameraFragment3 fragment = openBabyUnitScreen();
        MainService service = controller.get();

        fragment.actionButton.performClick();
        controller.create();
        shadowOf(Looper.getMainLooper()).idle();
        TextureView preview = fragment.previewView;
        assertSame(preview, service.rtspTextureView);

        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 360);
        assertTrue(service.rtspActive);
        assertNotNull(service.rtspStreamer);
        assertEquals("rtsp://localhost:8554/cam", service.rtspStreamer.sourceUrl);
        assertTrue(service.personDetector.active);
        assertSame(preview, service.personDetector.previewView);

        preview.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture);
        assertNull(service.personDetector);
        assertNull(service.rtspStreamer);
    }
}
