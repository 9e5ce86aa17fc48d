package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.drive.Drive;
import com.selvitro.BVRUltimate.utils.GoogleDriveUploadWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DriveImageUploader;
import unnamed.IntentJobService;
import unnamed.PendingJob;
import unnamed.PreferencesHelper;

/**
 * Automatic cloud backup of a finished recording (job 52): what enqueueUpload queues for each
 * provider, the Wi-Fi-only rule, and the failure reports of the upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {

    private Context context;
    private WorkManager workManager;

    /** Keeps the last result the upload service reported. */
    private static final class Results extends ResultReceiver {
        final CountDownLatch received = new CountDownLatch(1);
        int code;
        String data;

        Results() {
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            code = resultCode;
            data = resultData.getString("data");
            received.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        workManager = TestWorkManager.start(context);
    }

    @After
    public void tearDown() throws Exception {
        TestWorkManager.close();
        // The job queue handle keeps this test's context for the service's later jobs.
        synchronized (IntentJobService.lock) {
            IntentJobService.workers.clear();
        }
    }

    private void settings(String provider, boolean wifiOnly) {
        PreferencesHelper.get(context).edit()
                .putString("pref_cloud_provider", provider)
                .putBoolean("checkBoxBackupGoogleOnlyWifi", wifiOnly)
                .commit();
    }

    private File recording(String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    private List<WorkInfo> work(String tag) throws Exception {
        return workManager.getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS);
    }

    private List<JobInfo> queuedJobs() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getAllPendingJobs();
    }

    private void noWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void googleRecordingIsQueuedOnceAsUploadWork() throws Exception {
        settings("google", false);
        File video = recording("clip.mp4");

        DriveUploadIntentService.enqueueUpload(context, null, null, video.getPath(), "", "action.UPLOAD_VIDEO", "0");
        DriveUploadIntentService.enqueueUpload(context, null, null, video.getPath(), "", "action.UPLOAD_VIDEO", "0");

        List<WorkInfo> uploads = work("bvr_name:clip.mp4");
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).getTags().contains("bvr_google_drive_upload"));
        assertEquals(NetworkType.CONNECTED, uploads.get(0).getConstraints().getRequiredNetworkType());
    }

    @Test
    public void oneDriveRecordingAndSnapshotAreQueuedAsTheirOwnWork() throws Exception {
        settings("onedrive", false);

        DriveUploadIntentService.enqueueUpload(context, null, null, recording("od.mp4").getPath(), "", "action.UPLOAD_VIDEO", "0");
        DriveUploadIntentService.enqueueUpload(context, null, null, recording("od.jpg").getPath(), "", "action.UPLOAD_DATA", "Camera1");

        assertTrue(work("bvr_name:od.mp4").get(0).getTags().contains("bvr_onedrive_video"));
        assertTrue(work("bvr_name:od.jpg").get(0).getTags().contains("bvr_onedrive_image"));
    }

    @Test
    public void dropboxRecordingIsQueuedForTheUploadService() throws Exception {
        settings("dropbox", false);

        DriveUploadIntentService.enqueueUpload(context, null, null, recording("db.mp4").getPath(), "", "action.UPLOAD_VIDEO", "0");

        List<JobInfo> jobs = queuedJobs();
        assertEquals(1, jobs.size());
        assertEquals(1000, jobs.get(0).getId());
        assertEquals(DriveUploadIntentService.class.getName(), jobs.get(0).getService().getClassName());
    }

    @Test
    public void wifiOnlyBackupWaitsForWifi() throws Exception {
        noWifi();
        settings("google", true);
        DriveUploadIntentService.enqueueUpload(context, null, null, recording("wifi.mp4").getPath(), "", "action.UPLOAD_VIDEO", "0");
        assertEquals(NetworkType.UNMETERED, work("bvr_name:wifi.mp4").get(0).getConstraints().getRequiredNetworkType());

        // Service-queued uploads are dropped at once when not on Wi-Fi.
        settings("dropbox", true);
        DriveUploadIntentService.enqueueUpload(context, null, null, recording("wifi2.mp4").getPath(), "", "action.UPLOAD_VIDEO", "0");
        assertTrue(queuedJobs().isEmpty());
    }

    @Test
    public void googleJobWithoutAConnectedAccountIsNotQueued() throws Exception {
        settings("google", false);
        DriveUploadIntentService.enqueueUpload(context, null, null, "folder", "", "action.CREATE_FOLDER", "0");
        assertTrue(queuedJobs().isEmpty());
    }

    /** Runs one queued upload in the service the way a device without JobScheduler work does. */
    private Results runUpload(Intent work) throws InterruptedException {
        DriveUploadIntentService service = Robolectric.buildService(DriveUploadIntentService.class).create().get();
        service.jobQueue = null;
        Results results = new Results();
        work.setClass(context, DriveUploadIntentService.class);
        work.putExtra("receiver", results);
        service.onStartCommand(work, 0, 1);
        assertTrue(results.received.await(20, TimeUnit.SECONDS));
        return results;
    }

    @Test
    public void dropboxUploadWithoutASignedInAccountReportsFailure() throws Exception {
        Intent work = new Intent("action.UPLOAD_VIDEO");
        work.putExtra("FileShortName", recording("nosignin.mp4").getPath());
        work.putExtra("bvr_cloud_provider_for_job", "dropbox");
        work.putExtra("GoogledriveResize", 1);

        Results results = runUpload(work);

        assertEquals(125, results.code);
        assertTrue(results.data.startsWith("Cloud upload FAILED: nosignin.mp4"));
    }

    @Test
    public void videoUriWhoseReadFailsMidwayIsReportedAndNotKept() throws Exception {
        Uri uri = Uri.parse("content://bvr.test.files/clip9.mp4");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new InputStream() {
            int left = 4096;

            @Override
            public int read() throws IOException {
                if (left-- <= 0) throw new IOException("provider gone");
                return 0;
            }
        });
        Intent work = new Intent("action.UPLOAD_VIDEO_URI");
        work.putExtra("FileShortName", uri.toString());
        work.putExtra("bvr_cloud_provider_for_job", "dropbox");
        work.putExtra("GoogledriveResize", 1);

        Results results = runUpload(work);

        // The partial copy is neither passed on for upload nor left in the cache.
        assertEquals(125, results.code);
        assertFalse(results.data.contains("retained"));
        assertEquals(0, context.getCacheDir().list((dir, name) -> name.startsWith("bvr-video-uri-")).length);
    }

    @Test
    public void googleJobWhoseSessionIsGoneReportsFailure() throws Exception {
        Intent work = new Intent("action.CREATE_FOLDER");
        work.putExtra("bvr_cloud_provider_for_job", "google");
        work.putExtra("bvr_google_job_key", "unknown");

        Results results = runUpload(work);

        assertEquals(125, results.code);
        assertNotNull(results.data);
        assertTrue(results.data.contains("session expired"));
    }

    @Test
    public void driveFolderThatCannotBeCreatedReportsFailure() throws Exception {
        Drive drive = new Drive.Builder(new MockHttpTransport.Builder()
                .setLowLevelHttpResponse(new MockLowLevelHttpResponse().setStatusCode(500)).build(),
                new GsonFactory(), null).setApplicationName("test").build();
        DriveUploadIntentService.jobCredentialsByKey.put("folder-key", new PendingJob(drive, ""));
        Intent work = new Intent("action.CREATE_FOLDER");
        work.putExtra("FileShortName", "folder");
        work.putExtra("bvr_cloud_provider_for_job", "google");
        work.putExtra("bvr_google_job_key", "folder-key");

        Results results = runUpload(work);

        // No "folder created" result with an empty id, which the receiver would save.
        assertEquals(125, results.code);
        assertTrue(results.data, results.data.startsWith("Cloud upload FAILED: folder"));
    }

    @Test
    public void snapshotsGoUpAtMostOncePerTheirMinimumTime() throws Exception {
        settings("google", false);
        PreferencesHelper.get(context).edit()
                .putBoolean("internal_google_drive_connected", true)
                .putBoolean("checkBoxBackupGoogleDriveImages", true)
                .putString("settings_drive_image_timeout", "60000")
                .commit();
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create();
        try {
            controller.get().onMediaSaved(recording("first.jpg").getPath(), "image/jpeg");
            controller.get().onMediaSaved(recording("second.jpg").getPath(), "image/jpeg");
        } finally {
            controller.destroy();
        }

        assertEquals(1, work("bvr_name:first.jpg").size());
        assertTrue(work("bvr_name:second.jpg").isEmpty());
    }

    @Test
    public void deleteActionRemovesTheOldFilesOfItsKindAfterAnUpload() throws Exception {
        List<String> requests = new ArrayList<>();
        MockHttpTransport transport = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) throws IOException {
                requests.add(method + " " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() {
                        return new MockLowLevelHttpResponse().setContentType("application/json")
                                .setContent("GET".equals(method) ? "{\"files\":[{\"id\":\"old1\"}]}" : "");
                    }
                };
            }
        };
        Drive drive = new Drive.Builder(transport, new GsonFactory(), null).setApplicationName("test").build();

        // "Keep all files", the screen's default, deletes nothing.
        GoogleDriveUploadWorker.deleteOldFiles(context, drive, "folder1");
        assertTrue(requests.isEmpty());

        PreferencesHelper.get(context).edit()
                .putString("settings_delete_action", "1")
                .putString("settings_delete_action_whatToDelete", "Video")
                .putString("settings_delete_interval", "60")
                .commit();
        GoogleDriveUploadWorker.deleteOldFiles(context, drive, "folder1");

        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("(mimeType='video/mp4') and 'folder1' in parents"));
        assertFalse(requests.get(0).contains("image/jpeg"));
        assertTrue(requests.get(1), requests.get(1).startsWith("DELETE ") && requests.get(1).endsWith("/files/old1"));
    }

    @Test
    public void uploadedImageNamesCarryTheCameraLabel() {
        assertEquals("Camera2_snap.jpg", DriveImageUploader.buildFileName("snap.jpg", "Camera2"));
        assertEquals("snap.jpg", DriveImageUploader.buildFileName("snap.jpg", "0"));
        assertEquals("snap.jpg", DriveImageUploader.buildFileName("snap.jpg", null));
    }
}
