package com.selvitro.BVRUltimate.IntentService;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selvitro.BVRUltimate.R;

import unnamed.BackupToastRunnable;
import unnamed.VideoFileUtils;

/**
 * Copies one video into the backup folder the user picked (the "UriDir" tree). The video comes as
 * a content URI ("InputUri") or a file path ("FileName"); "ShortFileName" names the copy. The
 * outcome is shown as a toast.
 */
public class FileUtilBackupIntentService extends IntentService {
    public static int jobId = 1001;

    public FileUtilBackupIntentService() {
        super("FileUtilBackupIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String shortFileName = intent.getStringExtra("ShortFileName");
        String inputUri = intent.getStringExtra("InputUri");
        String fileName = intent.getStringExtra("FileName");
        boolean saved;
        if (inputUri != null) {
            saved = VideoFileUtils.backupVideoUri(this, Uri.parse(inputUri), shortFileName);
        } else {
            saved = VideoFileUtils.backupVideoFile(this, fileName, shortFileName);
        }
        String message = getString(saved ? R.string.backup_saved : R.string.backup_failed);
        new Handler(Looper.getMainLooper()).post(new BackupToastRunnable(getApplicationContext(), message));
    }
}
