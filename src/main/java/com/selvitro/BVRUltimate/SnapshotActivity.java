package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.PermissionHelper2;
import unnamed.PermissionSets;

/**
 * Launcher shortcut: takes a photo. Opens nothing of its own: without the recording permissions it
 * opens the main screen, where they are asked for; otherwise it hands the action to MainService
 * and finishes.
 */
public class SnapshotActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionHelper2.hasPermissions(this, PermissionSets.getBasePermissions(this))) {
            startActivity(new Intent(this, GalleryActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(BVRApplication.appContext, MainService.class);
        intent.setAction("com.selvitro.BVRUltimate.action.StartAndSnapshotListenerAndCapture");
        try {
            // A running service takes the action at once; otherwise it starts with it.
            if (MainService.isRunning && MainService.instance != null) {
                MainService.instance.handleIntent(intent);
            } else {
                BVRApplication.appContext.startService(intent);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "SnapshotActivity: " + e);
        }
        finish();
    }
}
