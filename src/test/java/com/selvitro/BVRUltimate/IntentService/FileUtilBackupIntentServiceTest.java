package com.selvitro.BVRUltimate.IntentService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The backup copy a finished compression asks for (job 49): without a chosen backup folder the
 * video is not copied and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilBackupIntentServiceTest {

    @Test
    public void backupWithoutABackupFolderReportsFailure() throws Exception {
        FileUtilBackupIntentService service = Robolectric.buildService(FileUtilBackupIntentService.class).create().get();
        File video = new File(service.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        Intent intent = new Intent(service, FileUtilBackupIntentService.class);
        intent.putExtra("FileName", video.getPath());
        intent.putExtra("ShortFileName", "clip.mp4");

        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Video backup failed", ShadowToast.getTextOfLatestToast());
    }
}
