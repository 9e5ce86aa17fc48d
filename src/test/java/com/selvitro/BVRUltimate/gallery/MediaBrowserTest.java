package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import com.selvitro.BVRUltimate.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.BvrMediaBrowserFragment;
import unnamed.MediaItem;
import unnamed.PreferencesHelper;

/**
 * The media browser, opened from the drawer's Gallery item, and the viewer it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void galleryItemListsTheRecordingsOfTheStorageFolderNewestFirst() throws Exception {
        long now = System.currentTimeMillis();
        record("BVR-old.mp4", 2000, now - 3 * DAY);
        record("BVR-new.mp4", 1000, now - DAY);
        record("notes.txt", 10, now);

        BvrMediaBrowserFragment fragment = openGallery(startApp());

        assertEquals(Arrays.asList("BVR-new.mp4", "BVR-old.mp4"), names(fragment.filteredRecordings));
        assertNotNull(tileOf(fragment.recyclerView, "BVR-new.mp4"));
        assertEquals("Newest first \u00b7 2 videos", String.valueOf(fragment.toolbar.getSubtitle()));
    }

    @Test
    public void tappingARecordingOpensTheViewerOnIt() throws Exception {
        long now = System.currentTimeMillis();
        File first = record("BVR-1.mp4", 1000, now - 2 * DAY);
        File second = record("BVR-2.mp4", 1000, now - DAY);
        GalleryActivity activity = startApp();
        BvrMediaBrowserFragment fragment = openGallery(activity);

        tileOf(fragment.recyclerView, "BVR-1.mp4").performClick();

        Intent intent = nextStarted(activity);
        assertEquals(BvrMediaViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:" + first.getAbsolutePath(), intent.getStringExtra("SelectedIdentity"));

        BvrMediaViewerActivity viewer = Robolectric.buildActivity(BvrMediaViewerActivity.class, intent).setup().get();
        settle();
        layout(viewer.getWindow().getDecorView());
        assertEquals(first.getAbsolutePath(), viewer.getCurrentItem().path);
        assertEquals("BVR-1.mp4", String.valueOf(viewer.titleText.getText()));
        assertEquals(2, viewer.pager.getAdapter().getItemCount());
        assertNotNull(viewer.player);
        assertNotNull(viewer.findViewById(com.selvitro.BVRUltimate.R.id.viewer_page_player));

        // A swipe to the other page plays that recording.
        viewer.pager.setCurrentItem(0, false);
        assertEquals(second.getAbsolutePath(), viewer.getCurrentItem().path);
    }

    @Test
    public void protectStoresTheRecordingUnderItsKeyAndBlocksDeleting() throws Exception {
        File file = record("BVR-keep.mp4", 1000, System.currentTimeMillis());
        BvrMediaBrowserFragment fragment = openGallery(startApp());
        tileOf(fragment.recyclerView, "BVR-keep.mp4").performLongClick();
        Menu menu = fragment.toolbar.getMenu();

        assertTrue(menu.findItem(4347395).isVisible());
        menu.performIdentifierAction(4347395, 0);

        Set<String> keys = PreferencesHelper.getPreferences(app())
                .getStringSet("bvr_protected_recording_keys_v1", null);
        assertEquals(1, keys.size());
        assertTrue(keys.contains("file:" + file.getAbsolutePath()));
        assertEquals("1 recording(s) protected", ShadowToast.getTextOfLatestToast());

        menu.performIdentifierAction(com.selvitro.BVRUltimate.R.id.bvr_menu_delete, 0);
        assertEquals("Unprotect the selected recordings before deleting", ShadowToast.getTextOfLatestToast());
        assertTrue(file.isFile());

        // Protecting an all-protected selection again unprotects it.
        menu.performIdentifierAction(4347395, 0);
        assertTrue(PreferencesHelper.getPreferences(app())
                .getStringSet("bvr_protected_recording_keys_v1", null).isEmpty());
    }

    @Test
    public void shareSendsTheSelectedRecordingThroughTheFileProvider() throws Exception {
        File file = record("BVR-share.mp4", 1000, System.currentTimeMillis());
        GalleryActivity activity = startApp();
        BvrMediaBrowserFragment fragment = openGallery(activity);
        tileOf(fragment.recyclerView, "BVR-share.mp4").performLongClick();

        fragment.toolbar.getMenu().performIdentifierAction(com.selvitro.BVRUltimate.R.id.bvr_menu_share, 0);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted(activity)) != null);

        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.selvitro.BVRUltimate.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(file.length(), app().getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void sortModesOrderTheListAndBreakTiesByName() throws Exception {
        long now = System.currentTimeMillis();
        BvrMediaBrowserFragment fragment = openGallery(startApp());
        ArrayList<MediaItem> list = new ArrayList<>(Arrays.asList(
                item("b.mp4", now - 2 * DAY, 300, 5000),
                item("A.mp4", now - DAY, 100, 9000),
                item("c.mp4", now - DAY, 200, 1000)));

        String[][] expected = {
                {"A.mp4", "c.mp4", "b.mp4"},   // 0 newest first, the tie by name
                {"b.mp4", "A.mp4", "c.mp4"},   // 1 oldest first
                {"A.mp4", "b.mp4", "c.mp4"},   // 2 name A-Z, ignoring case
                {"c.mp4", "b.mp4", "A.mp4"},   // 3 name Z-A
                {"b.mp4", "c.mp4", "A.mp4"},   // 4 largest first
                {"A.mp4", "c.mp4", "b.mp4"},   // 5 smallest first
                {"A.mp4", "b.mp4", "c.mp4"},   // 6 longest first
                {"c.mp4", "b.mp4", "A.mp4"},   // 7 shortest first
        };
        for (int mode = 0; mode < expected.length; mode++) {
            fragment.sortMode = mode;
            fragment.sortList(list);
            assertEquals("sort mode " + mode, Arrays.asList(expected[mode]), names(list));
        }
    }

    @Test
    public void filtersAndSearchNarrowTheListAndSayWhyItIsEmpty() throws Exception {
        long now = System.currentTimeMillis();
        record("BVR-recent.mp4", 1000, now - DAY);
        record("BVR-lastmonth.mp4", 1000, now - 30 * DAY);
        BvrMediaBrowserFragment fragment = openGallery(startApp());

        fragment.weekChip.performClick();
        assertEquals(Arrays.asList("BVR-recent.mp4"), names(fragment.filteredRecordings));
        assertEquals("1 recording \u00b7 Filtered", String.valueOf(fragment.countText.getText()));

        // Recordings of the app's hidden internal folder are kind 2.
        fragment.largeChip.performClick();
        assertEquals(2, fragment.filteredRecordings.size());

        fragment.allChip.performClick();
        fragment.searchQuery = "lastmonth";
        fragment.applyFilters();
        assertEquals(Arrays.asList("BVR-lastmonth.mp4"), names(fragment.filteredRecordings));

        fragment.searchQuery = "nothing";
        fragment.applyFilters();
        assertEquals("No recordings match your search or filter", String.valueOf(fragment.emptyText.getText()));
        assertEquals(android.view.View.VISIBLE, fragment.emptyText.getVisibility());
    }

    @Test
    public void emptyStorageFolderSaysNothingIsRecorded() throws Exception {
        BvrMediaBrowserFragment fragment = openGallery(startApp());

        assertTrue(fragment.allRecordings.isEmpty());
        assertEquals("No recordings yet", String.valueOf(fragment.emptyText.getText()));
        assertFalse(fragment.toolbar.getMenu().findItem(com.selvitro.BVRUltimate.R.id.bvr_menu_delete).isVisible());
    }

    @Test
    public void detailsViewListsTheRecordingsAndIsKept() throws Exception {
        record("BVR-row.mp4", 1000, System.currentTimeMillis());
        GalleryActivity activity = startApp();
        BvrMediaBrowserFragment fragment = openGallery(activity);

        fragment.toolbar.getMenu().performIdentifierAction(com.selvitro.BVRUltimate.R.id.bvr_menu_view_mode, 0);

        assertTrue(fragment.isDetailsView());
        layout(fragment.recyclerView);
        assertTrue(hasText(fragment.recyclerView, "BVR-row.mp4"));
        assertEquals("details", app().getSharedPreferences("bvr_media_browser", 0).getString("view_mode", null));
    }

    private static MediaItem item(String name, long modified, long size, long duration) {
        return new MediaItem(2, null, "/x/" + name, name, "video/mp4", modified, size, duration, true);
    }

    private static List<String> names(List<MediaItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (MediaItem item : items) names.add(item.displayName);
        return names;
    }
}
