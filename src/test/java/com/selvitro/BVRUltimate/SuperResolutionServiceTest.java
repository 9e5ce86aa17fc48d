package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.google.android.gms.tflite.a;
import com.selvitro.recorderengine.ScreenRecordingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** Super-resolution of a photo: without TensorFlow Lite in Play services the job stops at its model. */
@RunWith(RobolectricTestRunner.class)
public class SuperResolutionServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutTheModelTheJobReportsItsFailureAndKeepsThePhoto() throws Exception {
        File photo = new File(app.getCacheDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent start = new Intent(app, SuperResolutionService.class)
                .putExtra("input_path", photo.getAbsolutePath())
                .putExtra("rotation", 90);
        SuperResolutionService service = Robolectric.buildService(SuperResolutionService.class, start).create().startCommand(0, 1).get();

        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals("Super resolution running", running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(running.contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(service.workerThread.getLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("BVR_SR").stream().anyMatch(l -> l.msg.equals("SR START load failed")));
        assertTrue(ShadowLog.getLogsForTag("BVR_SR").stream().anyMatch(l -> l.msg.equals("SR skipped: srTflite null")));
        // Nothing was saved, so the photo stays for a later attempt, and the service stops.
        assertTrue(photo.exists());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .noneMatch(i -> i.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aPhotoTheGalleryRefusesToTakeIsKept() throws Exception {
        File photo = new File(app.getCacheDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A media store whose insert refuses every row.
        Robolectric.setupContentProvider(ScreenRecordingTest.TreeProvider.class, MediaStore.AUTHORITY);
        Intent start = new Intent(app, SuperResolutionService.class).putExtra("input_path", photo.getAbsolutePath());
        ServiceController<SuperResolutionService> controller = Robolectric.buildService(SuperResolutionService.class, start).create();
        SuperResolutionService service = controller.get();
        // A model whose tiles come back black.
        service.interpreter = new a() {
            @Override public void a() { }
            @Override public Tensor b() { return new Tensor() { public int a() { return 128 * 128 * 3; } public int[] d() { return null; } }; }
            @Override public Tensor c(int outputIndex) { return new Tensor() { public int a() { return 512 * 512 * 3; } public int[] d() { return null; } }; }
            @Override public void g(Object input, Object output) { }
            @Override public void close() { }
        };
        service.interpreterReady = true;

        controller.startCommand(0, 1);
        shadowOf(service.workerThread.getLooper()).idle();

        assertTrue(photo.exists());
    }

    @Test
    public void aRequestWithoutAnExistingPhotoStopsBeforeTheModel() {
        Intent start = new Intent(app, SuperResolutionService.class).putExtra("input_path", "/nowhere/none.jpg");
        SuperResolutionService service = Robolectric.buildService(SuperResolutionService.class, start).create().startCommand(0, 1).get();
        shadowOf(service.workerThread.getLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BVR_SR").stream().anyMatch(l -> l.msg.equals("input file missing: /nowhere/none.jpg")));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
