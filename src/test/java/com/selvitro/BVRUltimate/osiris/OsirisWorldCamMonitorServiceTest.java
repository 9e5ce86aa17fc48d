package com.selvitro.BVRUltimate.osiris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OsirisWorldCamMonitorServiceTest {
    private static final String START = "com.selvitro.BVRUltimate.osiris.WORLDCAM_START";
    private static final String STOP = "com.selvitro.BVRUltimate.osiris.WORLDCAM_STOP";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<OsirisWorldCamMonitorService> controller;
    private ServerSocket server;
    private final AtomicInteger requests = new AtomicInteger();

    /** Serves the same JPEG on 127.0.0.1 to every request and closes the connection. */
    @Before
    public void startLocalCamera() throws Exception {
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] body = jpeg.toByteArray();
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    int last = 0;
                    int read;
                    // Reads up to the blank line that ends the request headers.
                    while ((read = in.read()) != -1) {
                        last = (last << 8) | read;
                        if (last == 0x0d0a0d0a) {
                            break;
                        }
                    }
                    requests.incrementAndGet();
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (Exception e) {
                    // Closed by the test.
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        server.close();
    }

    private Intent startIntent(String type, String url) {
        return new Intent(app, OsirisWorldCamMonitorService.class).setAction(START).putExtra("camera_id", "cam-1")
                .putExtra("camera_name", "Harbour").putExtra("camera_source", "Test").putExtra("camera_type", type)
                .putExtra("camera_url", url);
    }

    private String localUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/snapshot.jpg";
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    // The map's background button starts the service for the selected camera; the notification's
    // stop action ends it.
    @Test
    public void startPostsTheMonitorNotificationWhoseStopActionEndsTheService() throws Exception {
        controller = Robolectric.buildService(OsirisWorldCamMonitorService.class, startIntent("jpg", localUrl()));
        OsirisWorldCamMonitorService service = controller.create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("WorldCam \u00b7 Harbour", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stop monitoring", notification.actions[0].title.toString());
        assertEquals("Test|cam-1", OsirisWorldCamMonitorService.activeStreamKey);
        waitFor(() -> requests.get() > 0);
        assertTrue("the camera stream is read", requests.get() > 0);

        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(STOP, stop.getAction());
        service.onStartCommand(stop, 0, 2);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(OsirisWorldCamMonitorService.activeStreamKey);
        assertNull(service.camera);
    }

    // A JPEG read from the local socket is decoded and handed to detection.
    @Test
    public void aFrameFromTheLocalCameraReachesDetection() throws Exception {
        controller = Robolectric.buildService(OsirisWorldCamMonitorService.class, startIntent("mjpeg", localUrl()));
        OsirisWorldCamMonitorService service = controller.create().get();
        service.onStartCommand(startIntent("mjpeg", localUrl()), 0, 1);
        // TensorFlow Lite cannot start here: the detector stays not ready and frames are dropped
        // until it is marked ready; its model then finds nothing in a frame.
        assertFalse(service.detector.isReady());
        service.detector.ready = true;

        waitFor(() -> service.frameCounter.get() > 0);
        assertTrue(service.frameCounter.get() > 0);
        waitFor(() -> !service.inFlight.get());
        assertFalse(service.inFlight.get());
    }

    @Test
    public void startIntentsWithoutAUsableCameraStopTheService() {
        controller = Robolectric.buildService(OsirisWorldCamMonitorService.class);
        OsirisWorldCamMonitorService service = controller.create().get();

        // Only http, https and rtsp URLs are taken.
        service.onStartCommand(startIntent("jpg", "file:///sdcard/a.jpg"), 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(service).getLastForegroundNotification());

        // An embedded web player has no stream the headless decoder can read.
        service.onStartCommand(startIntent("iframe", "https://www.youtube.com/embed/abcdefghijk"), 0, 2);
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertNull(OsirisWorldCamMonitorService.activeStreamKey);

        // RTSP needs the media3 RTSP module, which this build does not bundle.
        service.onStartCommand(startIntent("rtsp", "rtsp://127.0.0.1:554/stream1"), 0, 3);
        assertNull(shadowOf(service).getLastForegroundNotification());

        // A null intent is a stop.
        service.onStartCommand(null, 0, 4);
        assertNull(service.camera);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutTheDataSyncPermissionNothingStarts() {
        shadowOf(app).denyPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC);
        controller = Robolectric.buildService(OsirisWorldCamMonitorService.class);
        OsirisWorldCamMonitorService service = controller.create().get();

        service.onStartCommand(startIntent("jpg", localUrl()), 0, 1);

        assertNull(shadowOf(service).getLastForegroundNotification());
        assertNull(OsirisWorldCamMonitorService.activeStreamKey);
    }
}
