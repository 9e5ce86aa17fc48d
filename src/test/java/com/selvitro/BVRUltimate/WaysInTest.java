package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.quicksettings.TileService;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.selvitro.recorderengine.ScreenRecorderTileCaptureActivity;
import com.selvitro.recorderengine.ScreenRecorderTileService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import unnamed.AudioRecordFragment;
import unnamed.CameraMapFragment;
import unnamed.CameraRegistryCache;
import unnamed.GoogleDriveViewerFragment;
import unnamed.ImageSaverYuv;
import unnamed.PreferencesHelper;
import unnamed.StoryGalleryFragment;
import unnamed.StoryLoader;

/**
 * The ways into screens and services that only a drawer item, a result, a still or a
 * quick-settings tile opens, each followed to what its job gives.
 */
@RunWith(RobolectricTestRunner.class)
public class WaysInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        TestWorkManager.close();
    }

    private GalleryActivity start() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment open(int item) {
        GalleryActivity activity = start();
        assertTrue(activity.navigationView.getMenu().findItem(item).isVisible());
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Runs the main looper while background work finishes, for up to 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void audioRecorderItemStartsAnAudioOnlyRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordFragment fragment = (AudioRecordFragment) open(R.id.nav_audio_record);
        shadowOf(app).clearStartedServices();
        fragment.recordButton.performClick();
        assertEquals("com.selvitro.BVRUltimate.action.AUDIO_ONLY_START", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void storiesItemListsTheSavedStories() throws Exception {
        write(new File(StoryLoader.storiesFolder(app), "story_1.json"),
                "{\"story\":\"Cat crossed.\",\"startTime\":1700000000000,\"images\":[]}".getBytes(StandardCharsets.UTF_8));
        StoryGalleryFragment fragment = (StoryGalleryFragment) open(R.id.nav_stories);
        waitFor(() -> fragment.adapter != null && fragment.adapter.getItemCount() > 0);
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void driveSnapshotsItemShowsTheTilesTheSettingsChoose() throws Exception {
        // On a device the startup provider initializes WorkManager, whose uploads the viewer's panel lists.
        TestWorkManager.start(app);
        PreferencesHelper.getPreferences(app).edit().putString("settings_drive_grid_number", "4").commit();
        GoogleDriveViewerFragment viewer = (GoogleDriveViewerFragment) open(R.id.nav_drive_viewer);
        assertEquals(4, viewer.gridNumber);
        assertNotNull(viewer.imageView4);
        assertNotNull(viewer.caption4);
    }

    @Test
    public void cameraMapItemShowsTheSavedCamerasOfTheLastArea() throws Exception {
        JSONObject camera = new JSONObject().put("id", "harbour").put("name", "Harbour").put("source", "OSIRIS")
                .put("lat", 48.14).put("lng", 11.58).put("stream_type", "external").put("external_url", "https://example.org/h")
                .put("lastSeen", System.currentTimeMillis()).put("catalogueProvider", "OSIRIS");
        write(new File(app.getFilesDir(), "bvr_public_camera_registry.json"), new JSONObject().put("version", 2)
                .put("cameras", new JSONArray().put(camera)).toString().getBytes(StandardCharsets.UTF_8));
        CameraRegistryCache.catalogueLoaded = false;
        CameraRegistryCache.cameras.clear();
        app.getSharedPreferences("bvr_osiris_last_area", 0).edit().putBoolean("selected", true).putFloat("lat", 48.137f)
                .putFloat("lon", 11.576f).putString("name", "Munich, Germany").putInt("radiusIndex", 3).commit();

        CameraMapFragment map = (CameraMapFragment) open(R.id.nav_camera_map);
        waitFor(() -> map.mapView.getOverlays().stream().anyMatch(o -> o instanceof Marker && o != map.phoneMarker));
        boolean pinned = false;
        for (Overlay overlay : map.mapView.getOverlays()) {
            pinned |= overlay instanceof Marker && "Harbour".equals(((Marker) overlay).getTitle());
        }
        assertTrue(pinned);
    }

    // The picker's rows: 0 is the lifetime purchase, any other the subscription. Without Play the
    // billing client finds no product, so the chosen flow stops there and nothing is paid.
    @Test
    public void purchasePickerAnswerStartsTheChosenPurchaseFlow() {
        GalleryActivity activity = start();
        activity.purchaseLauncher.launch(new Intent());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("position", 1));

        assertTrue(ShadowLog.getLogsForTag("PlayDonateClient").stream().anyMatch(l -> l.msg.startsWith("BILLING launchSubPurchase")));
        assertTrue(ShadowLog.getLogsForTag("PlayDonateClient").stream().noneMatch(l -> l.msg.startsWith("BILLING launchInAppPurchase")));
        assertFalse(PreferencesHelper.getDefaultSharedPreferences(app).getBoolean("Is_ExSUB", false));
        assertFalse(activity.mDonateClient.isPremium());
    }

    /** A still as the camera hands it to the snapshot reader: a grey YUV frame, luma only. */
    private static Image still(int width, int height) {
        ByteBuffer luma = ByteBuffer.allocate(width * height);
        Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return width; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return luma; }
        };
        return new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0L; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[] {plane}; }
            @Override public void close() { }
        };
    }

    /** YuvImage's JPEG encoder is native code; here the frame is encoded as a bitmap of its size. */
    @Implements(YuvImage.class)
    public static class ShadowJpegYuvImage {
        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            return Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    /** The service with the snapshot listener running, as the camera screen starts it. */
    private static ServiceController<MainService> snapshotListener() {
        return Robolectric.buildService(MainService.class,
                new Intent("com.selvitro.BVRUltimate.action.StartAndSnapshotListener")).create().startCommand(0, 1);
    }

    // Camera frames do not reach the snapshot reader under Robolectric: the still is handed to
    // the reader's saver as the reader would.
    @Test
    @Config(shadows = ShadowJpegYuvImage.class)
    public void aZoomedStillGoesToSuperResolution() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("chkSuperResolution", true).commit();
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        service.currentZoom = 2f;
        service.cameraRotation = 90;
        new ImageSaverYuv(service, still(64, 48)).run();
        controller.destroy();

        Intent sr = shadowOf(app).getNextStartedService();
        assertEquals(SuperResolutionService.class.getName(), sr.getComponent().getClassName());
        assertEquals(90, sr.getIntExtra("rotation", -1));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sr.getStringExtra("input_path"), size);
        assertEquals(64, size.outWidth);
        assertEquals(48, size.outHeight);
    }

    // The snapshot settings' image orientation turns the saved still on top of the camera's turn.
    @Test
    @Config(shadows = ShadowJpegYuvImage.class)
    public void imageOrientationSettingTurnsTheSavedSnapshot() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("listprefPostOrientation", "90").commit();
        ServiceController<MainService> controller = snapshotListener();
        // The picture is the first row the test inserts.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) + "/1"), saved);
        new ImageSaverYuv(controller.get(), still(64, 48)).run();
        controller.destroy();

        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size(), size);
        assertEquals(48, size.outWidth);
        assertEquals(64, size.outHeight);
    }

    // A snapshot's row is declared image/jpeg with a .jpg name, so its bytes are a JPEG too.
    @Test
    @Config(shadows = ShadowJpegYuvImage.class)
    public void theSavedSnapshotIsAJpeg() {
        ServiceController<MainService> controller = snapshotListener();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) + "/1"), saved);
        new ImageSaverYuv(controller.get(), still(64, 48)).run();
        controller.destroy();

        byte[] bytes = saved.toByteArray();
        // Every JPEG starts with the SOI marker FF D8.
        assertTrue(bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    // HDR on the snapshot screen: the reader's stills go to HdrImageSaver, which saves one picture
    // fused from the three instead of three pictures, turned by the image orientation as a single one.
    @Test
    @Config(shadows = ShadowJpegYuvImage.class)
    public void withHdrOnThreeStillsAreSavedAsOneFusedPicture() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("listHDRType", "1")
                .putString("listprefPostOrientation", "90").commit();
        ServiceController<MainService> controller = snapshotListener();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), saved);
        MainService service = controller.get();
        // OpenCV's native library does not load on the JVM; the fusion itself is Java.
        service.openCvReady = true;
        service.saveSnapshotImage(still(64, 48));
        service.saveSnapshotImage(still(64, 48));
        assertEquals(0, shadowOf(app.getContentResolver()).getInsertStatements().size());

        service.saveSnapshotImage(still(64, 48));
        controller.destroy();
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertTrue(service.hdrPendingImages.isEmpty());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size(), size);
        assertEquals(48, size.outWidth);
        assertEquals(64, size.outHeight);
    }

    // The tile opens the capture request through the system's tile host; a grant there starts
    // the screen recorder with the tile's capture.
    @Test
    public void screenRecordTileOpensTheCaptureRequestAndAGrantStartsTheRecorder() throws Exception {
        ScreenRecorderTileService tile = Robolectric.buildService(ScreenRecorderTileService.class).create().get();
        PendingIntent[] opened = new PendingIntent[1];
        Class<?> host = Class.forName("android.service.quicksettings.IQSService");
        Object tileHost = Proxy.newProxyInstance(host.getClassLoader(), new Class<?>[] {host}, (proxy, method, args) -> {
            if (method.getName().equals("startActivity")) {
                opened[0] = (PendingIntent) args[1];
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        Field service = TileService.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(tile, tileHost);
        tile.onClick();

        Intent capture = shadowOf(opened[0]).getSavedIntent();
        assertEquals(ScreenRecorderTileCaptureActivity.class.getName(), capture.getComponent().getClassName());
        ScreenRecorderTileCaptureActivity activity = Robolectric.buildActivity(ScreenRecorderTileCaptureActivity.class, capture).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("tileCaptureGranted", false));
    }
}
