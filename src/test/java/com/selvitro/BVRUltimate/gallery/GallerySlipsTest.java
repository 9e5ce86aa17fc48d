package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import unnamed.BvrMediaBrowserFragment;
import unnamed.PreferencesHelper;

/**
 * The gallery's folder choice and the viewer's Trash button and banner.
 */
@RunWith(RobolectricTestRunner.class)
public class GallerySlipsTest {

    private static BvrMediaViewerActivity openViewer(File file) throws Exception {
        grantStorage();
        Intent intent = new Intent(app(), BvrMediaViewerActivity.class);
        intent.putExtra("SelectedIdentity", "file:" + file.getAbsolutePath());
        intent.putExtra("SubDirectoryName", "KVRD");
        BvrMediaViewerActivity viewer = Robolectric.buildActivity(BvrMediaViewerActivity.class, intent).setup().get();
        settle();
        return viewer;
    }

    // 3. The SAF folder chosen in the gallery is the one it opens on the next visit.
    @Test
    public void galleryOpensTheSafFolderChosenLastTime() throws Exception {
        String tree = "content://com.android.externalstorage.documents/tree/primary%3ACameraClips";
        app().getSharedPreferences("bvr_media_browser", Context.MODE_PRIVATE).edit()
                .putString("bvr_saf_tree_uri", tree).commit();

        BvrMediaBrowserFragment fragment = openGallery(startApp());

        assertEquals(Uri.parse(tree), fragment.safTreeUri);
    }

    // 4. The viewer's Trash button refuses a protected recording, as the browser does.
    @Test
    public void viewerTrashRefusesAProtectedRecording() throws Exception {
        File file = record("BVR-kept.mp4", 1000, System.currentTimeMillis());
        PreferencesHelper.getPreferences(app()).edit().putStringSet("bvr_protected_recording_keys_v1",
                Collections.singleton("file:" + file.getAbsolutePath())).commit();
        BvrMediaViewerActivity viewer = openViewer(file);

        viewer.findViewById(R.id.viewer_delete).performClick();

        assertEquals("Unprotect the selected recordings before deleting", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(file.isFile());
    }

    // 4. The viewer asks the ads service for a banner, and drops it once the user is ad-free.
    @Test
    public void viewerAsksForABannerUntilTheUserIsAdFree() throws Exception {
        BvrMediaViewerActivity viewer = openViewer(record("BVR-ad.mp4", 1000, System.currentTimeMillis()));

        assertTrue(viewer.bannerContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, viewer.bannerContainer.getVisibility());

        PreferencesHelper.getPreferences(app()).edit().putBoolean("Is_ExPrime", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, viewer.bannerContainer.getChildCount());
    }
}
