/*
 * Shows the device's JPEG photos in a swipeable pager, choosing one of two layouts depending on a
 * capability check. onCreate reads storage preferences into saveMode, which decides where the
 * photo list is gathered from. The first onResume builds the pager through showPhotos, and later
 * resumes post a runnable to the existing pager. updatePlayback starts the sensors of the 3D view
 * on the current page and stops them on the others, while onPause and onDestroy search each
 * attached page for 3D and tilt views and stop their sensing.
 */
package com.selvitro.BVRUltimate.SpaceProj;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

import unnamed.CapabilityChecker;
import unnamed.GyroTiltCallback;
import unnamed.MotionPhotoPagerAdapter;
import unnamed.PagerPostRunnable;
import unnamed.PageChangeListener;
import unnamed.PreferencesHelper;
import unnamed.ShowPhotosRunnable;
import unnamed.VideoFileUtils;

public class SpacePhotoActivity extends Activity {
    public static final int ZERO = 0;
    /**
     * Assigned to this activity in onCreate and used where an activity context is needed.
     */
    public SpacePhotoActivity self;

    public MyViewPager viewPager;
    public MotionPhotoPagerAdapter adapter;
    public SharedPreferences prefs;

    public int startPosition = 0;

    private PageChangeListener pageChangeListener;

    /**
     * Storage source code passed to the file listing: 1 is the default, 2 external, 3 hidden
     * internal and 4 MediaStore.
     */
    public int saveMode = 1;
    public ArrayList photoFiles = null;

    public boolean saveOnExternal = false;
    public boolean saveOnHiddenInternal = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isSupported = CapabilityChecker.isSupported();
        if (isSupported) {
            setContentView(R.layout.gyro_activity_photo_list_item);
        } else {
            setContentView(R.layout.activity_photo_list_item);
        }

        getIntent().getStringExtra("FileName");
        // Also sent back unchanged as the result from onBackPressed.
        startPosition = getIntent().getIntExtra("position", 0);


        if (self == null) {
            self = this;
        }
        prefs = PreferencesHelper.defaultPrefs(self);
        saveOnExternal = prefs.getBoolean("checkBoxSaveOnExternal", false);
        saveOnHiddenInternal = prefs.getBoolean("checkBoxSaveOnHiddenInternal", false);
        boolean saveOnExternalMediaStore = prefs.getBoolean("checkBoxSaveOnExternalMediaStore", false);

        // The checks run in a fixed order, so the first flag set wins: with both external and
        // hidden internal on, saveMode is 3.
        saveMode = 1;
        if (saveOnExternalMediaStore) {
            saveMode = 4;
        } else if (saveOnHiddenInternal) {
            saveMode = 3;
        } else if (saveOnExternal) {
            saveMode = 2;
        }

    }

    /**
     * Finishes the activity when no JPEG files are found; otherwise it sets up the adapter, moves
     * to the given page and attaches a fresh page listener and tilt callback.
     */
    public final void showPhotos(int startPosition) {

        String[] suffix = new String[]{"jpg"};
        photoFiles = VideoFileUtils.listVideoFilesFromMediaStore(suffix, self, saveMode);

        if (photoFiles == null || photoFiles.size() < 1) {
            finish();
            return;
        }
        viewPager = findViewById(R.id.motion_photos_pager);
        adapter = new MotionPhotoPagerAdapter(this, photoFiles, startPosition - 1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);

        // Removing the earlier listener first keeps repeated calls from stacking page-change
        // listeners on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeListener(SpacePhotoActivity.this);
        viewPager.addOnPageChangeListener(pageChangeListener);

        viewPager.post(new PagerPostRunnable(SpacePhotoActivity.this));

        adapter.listener = new GyroTiltCallback(SpacePhotoActivity.this);
    }

    /**
     * Depth-first search that returns the first GyroTiltView found, checking the view itself
     * before its children; it returns null if none exists.
     */
    public static GyroTiltView findGyroView(View root) {
        if (root instanceof GyroTiltView) {
            return (GyroTiltView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                GyroTiltView v = findGyroView(vg.getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    public static void walkChildren(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walkChildren(g.getChildAt(i));
            }
        }
    }

    /**
     * Same depth-first search as findGyroView, but for the 3D player view.
     */
    public static WowGyro3DPlayerView findGyro3DView(View v) {
        if (v instanceof WowGyro3DPlayerView) return (WowGyro3DPlayerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WowGyro3DPlayerView r = findGyro3DView(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Only pages whose tag is an Integer take part; the page whose tag equals the current item
     * starts its 3D sensors, and every other tagged page stops them.
     */
    public static void updatePlayback(ViewPager viewPager) {
        int current = viewPager.getCurrentItem();
        int count = viewPager.getChildCount();

        for (int i = 0; i < count; i++) {
            View page = viewPager.getChildAt(i);
            if (page == null) continue;

            Object tag = page.getTag();
            if (!(tag instanceof Integer)) continue;
            boolean isCenter = ((Integer) tag) == current;

            walkChildren(page);
            WowGyro3DPlayerView v3d = findGyro3DView(page);
            if (v3d != null) {
                if (isCenter) {
                    v3d.startSensors();
                } else {
                    v3d.stopSensors();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Returns the position received in onCreate under "POSITION", whatever page is currently
        // shown.
        Intent intent = new Intent();
        intent.putExtra("POSITION", startPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // viewPager is null until showPhotos first runs, so the first resume builds the pager
        // directly.
        if (viewPager == null) {
            int position = startPosition;
            showPhotos(position);
        } else {
            viewPager.post(new ShowPhotosRunnable(this));
        }
    }

    @Override
    public final void onDestroy() {
        // Only the pager's currently attached children are visited, so pages already removed by
        // the pager are not reached here.
        super.onDestroy();
        // Tilt views stop sensing here and in onPause. 3D views are also stopped in onPause.
        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                GyroTiltView v = findGyroView(page);
                if (v != null) {
                    v.stopSensing();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop all 3D gyro views and tilt views while paused. Resume rebuilds the pages.
        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                walkChildren(page);
                WowGyro3DPlayerView v3d = findGyro3DView(page);
                if (v3d != null) v3d.stopSensors();
                GyroTiltView tilt = findGyroView(page);
                if (tilt != null) tilt.stopSensing();
            }
        }
    }
}
