package com.selvitro.BVRUltimate.SpaceProj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.GalleryFragment;
import unnamed.MediaEntry;
import unnamed.PreferencesHelper;

/**
 * Recordings of the storage folder in the drawer's video grid; a tap opens the player on them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File recording(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Movies/KVRD");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void videosDrawerItemListsTheRecordingsAndATapOpensThePlayer() throws Exception {
        File older = recording("REC_20240101_100000.mp4", 1_700_000_000_000L);
        File newer = recording("REC_20240102_100000.mp4", 1_700_000_100_000L);
        PreferencesHelper.getDefaultSharedPreferences(app()).edit()
                .putBoolean("IsWizardCalledEver", true)
                .putBoolean("checkBoxSaveOnHiddenInternal", true)
                .commit();
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_video_gallery, 0));
        GalleryFragment grid = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = (GalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (grid != null && grid.galleryAdapter != null && grid.galleryAdapter.getItemCount() > 0) break;
            Thread.sleep(20);
        }
        assertEquals(2, grid.galleryAdapter.getItemCount());
        assertEquals(newer.getAbsolutePath(), ((MediaEntry) grid.galleryItems.get(0)).path);
        assertEquals(older.getAbsolutePath(), ((MediaEntry) grid.galleryItems.get(1)).path);

        RecyclerView view = grid.recyclerView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertTrue(view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick());

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SpaceVideoActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1, opened.intent.getIntExtra("POSITION", -1));
        assertEquals(older.getAbsolutePath(), opened.intent.getStringExtra("FileName"));
    }

    @Test
    public void aRecordingThatCannotBeDeletedIsReported() {
        GalleryFragment grid = new GalleryFragment();
        grid.context = app();
        MediaEntry missing = new MediaEntry();
        missing.name = "REC_20240103_100000.mp4";
        missing.path = new File(Environment.getExternalStorageDirectory(), "Movies/KVRD/" + missing.name).getAbsolutePath();

        String message = grid.deleteSelectedFiles(new ArrayList<>(Arrays.asList(0)), new ArrayList<>(Arrays.asList(missing)));

        assertEquals(app().getString(R.string.videos_not_all_deleted), message);
    }
}
