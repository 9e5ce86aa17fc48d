package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.PermissionHelper2;
import unnamed.PermissionSets;
import unnamed.PreferencesHelper;

/**
 * Launcher shortcut: starts or stops a recording with the main (back) camera. Opens nothing of its
 * own: without the recording permissions it opens the main screen, where they are asked for;
 * otherwise it hands the action to MainService and finishes.
 */
public class RecordMainActivity extends Activity {

    public static final int initFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionHelper2.hasPermissions(this, PermissionSets.getBasePermissions(this))) {
            startActivity(new Intent(this, GalleryActivity.class));
            finish();
            return;
        }
        PreferencesHelper.getPreferences(this).edit().putString("listprefCamera", "0").commit();
        Intent intent = new Intent(BVRApplication.appContext, MainService.class);
        intent.setAction("com.selvitro.BVRUltimate.action.FlipStateRecordNow");
        try {
            // A running service takes the action at once; otherwise it starts with it.
            if (MainService.isRunning && MainService.instance != null) {
                MainService.instance.handleIntent(intent);
            } else {
                BVRApplication.appContext.startService(intent);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "RecordMainActivity: " + e);
        }
        finish();
    }
}
