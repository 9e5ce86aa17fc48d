package com.selvitro.BVRUltimate.SpaceProj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.IntentService.FileUtilAndroid11IntentService;
import com.selvitro.BVRUltimate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.GalleryFragment;
import unnamed.GalleryFragment2;
import unnamed.PreferencesHelper;

/**
 * Importing the files of the old storage folder: the .nomedia file that hides the folder from
 * the media library goes, and the import service starts; when it cannot be deleted the user is
 * asked to pick the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportOldFilesTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void storage() {
        FileProviderRoots.forget();
        PreferencesHelper.getDefaultSharedPreferences(app()).edit()
                .putBoolean("IsWizardCalledEver", true)
                .putBoolean("checkBoxSaveOnHiddenInternal", true)
                .commit();
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static Fragment open(GalleryActivity activity, int item) {
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static File nomedia(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder + "/KVRD");
        dir.mkdirs();
        return new File(dir, ".nomedia");
    }

    @Test
    public void videoImportDeletesTheNomediaFileAndStartsTheImport() throws Exception {
        File nomedia = nomedia("Movies");
        assertTrue(nomedia.createNewFile());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GalleryFragment grid = (GalleryFragment) open(activity, R.id.nav_video_gallery);

        grid.fabImport.performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(nomedia.exists());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(FileUtilAndroid11IntentService.class.getName(), started.getComponent().getClassName());
        assertTrue(PreferencesHelper.getPreferences(app()).getBoolean("IsImportPressedAndroid11", false));
    }

    @Test
    public void undeletableNomediaAsksForTheFolder() throws Exception {
        // A folder with something in it cannot be deleted as a file.
        File stuckVideos = nomedia("Movies");
        assertTrue(new File(stuckVideos, "x").mkdirs());
        File stuckPhotos = nomedia("Pictures");
        assertTrue(new File(stuckPhotos, "x").mkdirs());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        GalleryFragment videos = (GalleryFragment) open(activity, R.id.nav_video_gallery);
        videos.DeleteNoMediaAndImportFiles();
        AlertDialog videoHint = (AlertDialog) ShadowDialog.getLatestDialog();
        videoHint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        GalleryFragment2 photos = (GalleryFragment2) open(activity, R.id.nav_photo_gallery);
        photos.deleteNoMediaFile();
        AlertDialog photoHint = (AlertDialog) ShadowDialog.getLatestDialog();
        photoHint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(stuckPhotos.exists());
    }
}
