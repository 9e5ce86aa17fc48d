package com.selvitro.BVRUltimate.IntentService;

import android.app.IntentService;
import android.content.Intent;

import unnamed.FileUtilRunnable;

/**
 * Imports the recordings of the old storage folder into the media store off the main thread; the
 * gallery's import dialog starts it.
 */
public class FileUtilAndroid11IntentService extends IntentService {

    public FileUtilAndroid11IntentService() {
        super("FileUtilAndroid11IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new FileUtilRunnable(this).run();
    }
}
