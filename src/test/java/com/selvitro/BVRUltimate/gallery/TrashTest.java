package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.BvrMediaBrowserFragment;
import unnamed.TrashManager;

/**
 * Moving recordings to the Trash from the gallery, and the Trash screen that restores them or
 * deletes them for good.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    @Test
    public void trashThenRestorePutsTheRecordingBack() throws Exception {
        File file = record("BVR-trip.mp4", 1000, System.currentTimeMillis());
        File trashed = new File(new File(storageFolder(), ".Trash"), "BVR-trip.mp4");
        GalleryActivity activity = startApp();
        BvrMediaBrowserFragment fragment = openGallery(activity);

        tileOf(fragment.recyclerView, "BVR-trip.mp4").performLongClick();
        fragment.toolbar.getMenu().performIdentifierAction(R.id.bvr_menu_delete, 0);
        confirm();
        await(trashed::isFile);
        // The move's thread posts the result once it has been through the MediaStore items too.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();

        assertFalse(file.exists());
        assertEquals("1 video moved to Trash", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.allRecordings.isEmpty());

        BvrTrashActivity trash = openTrash(activity, fragment);
        assertEquals(1, trash.adapter.items.size());
        assertEquals(trashed.getAbsolutePath(), trash.adapter.items.get(0).path);

        trash.toolbar.getMenu().performIdentifierAction(2, 0);
        assertEquals("1 selected", String.valueOf(trash.toolbar.getTitle()));
        trash.toolbar.getMenu().performIdentifierAction(4, 0);
        confirm();
        await(file::isFile);
        await(() -> "1 restored".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(trashed.exists());
    }

    @Test
    public void deletePermanentlyRemovesTheRecordingFromTheTrash() throws Exception {
        File trashDir = new File(storageFolder(), ".Trash");
        trashDir.mkdirs();
        File trashed = new File(trashDir, "BVR-gone.mp4");
        assertTrue(trashed.createNewFile());
        java.nio.file.Files.write(trashed.toPath(), new byte[500]);
        GalleryActivity activity = startApp();
        BvrMediaBrowserFragment fragment = openGallery(activity);
        BvrTrashActivity trash = openTrash(activity, fragment);

        trash.toolbar.getMenu().performIdentifierAction(6, 0);
        confirm();
        await(() -> !trashed.exists());
        await(() -> "1 deleted permanently".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(new File(storageFolder(), "BVR-gone.mp4").exists());
    }

    @Test
    public void trashAndRestoreNamesNeverOverwriteAFile() throws Exception {
        File folder = storageFolder();
        File trash = new File(folder, ".Trash");
        File first = record("clip.mp4", 100, 1000L);
        assertTrue(TrashManager.moveToTrash(first.getAbsolutePath()));
        File second = record("clip.mp4", 200, 2000L);
        assertTrue(TrashManager.moveToTrash(second.getAbsolutePath()));

        assertEquals(100, new File(trash, "clip.mp4").length());
        assertEquals(200, new File(trash, "clip_trash_1.mp4").length());

        record("clip.mp4", 300, 3000L);
        assertTrue(TrashManager.moveFile(new File(trash, "clip.mp4"), folder, true));
        assertEquals(300, new File(folder, "clip.mp4").length());
        assertEquals(100, new File(folder, "clip_restored_1.mp4").length());

        // A missing file is not moved; a name without an extension, or only a leading dot, stays
        // whole.
        assertFalse(TrashManager.moveToTrash(new File(folder, "missing.mp4").getAbsolutePath()));
        assertEquals("a", TrashManager.splitExtension("a")[0]);
        assertEquals(".Trash", TrashManager.splitExtension(".Trash")[0]);
    }

    private static BvrTrashActivity openTrash(GalleryActivity activity, BvrMediaBrowserFragment fragment) throws Exception {
        fragment.toolbar.getMenu().performIdentifierAction(R.id.bvr_menu_trash, 0);
        Intent intent = nextStarted(activity);
        assertEquals(BvrTrashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("KVRD", intent.getStringExtra("bvr_sub_directory_name"));
        BvrTrashActivity trash = Robolectric.buildActivity(BvrTrashActivity.class, intent).setup().get();
        await(() -> trash.progressBar.getVisibility() != android.view.View.VISIBLE);
        layout(trash.recyclerView);
        return trash;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
