package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import unnamed.BvrMediaBrowserFragment;
import unnamed.FileEntry;
import unnamed.Mp4Recovery;
import unnamed.Mp4Recovery2;
import unnamed.ScanResult;

/**
 * Repairing a recording whose index is damaged, checking for unfinished recordings, and the rules
 * the recovery journal and scan rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp4RecoveryTest {

    @Test
    public void repairWritesAPlayableCopyOfTheReadableSamplesBesideTheRecording() throws Exception {
        File broken = record("BVR-cut.mp4", 3000, System.currentTimeMillis());
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(broken.getAbsolutePath()), video, new byte[1200]);
        BvrMediaBrowserFragment fragment = openGallery(startApp());

        tileOf(fragment.recyclerView, "BVR-cut.mp4").performLongClick();
        fragment.toolbar.getMenu().performIdentifierAction(4347396, 0);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Repaired copy saved: "));

        File[] repaired = storageFolder().listFiles((dir, name) -> name.startsWith("BVR-cut_repaired_"));
        assertEquals(1, repaired.length);
        assertTrue(repaired[0].getName().endsWith(".mp4"));
        assertTrue(broken.isFile());
    }

    @Test
    public void repairRefusesAnythingButALocalMp4() throws Exception {
        record("BVR-clip.mkv", 3000, System.currentTimeMillis());
        BvrMediaBrowserFragment fragment = openGallery(startApp());

        tileOf(fragment.recyclerView, "BVR-clip.mkv").performLongClick();
        fragment.toolbar.getMenu().performIdentifierAction(4347396, 0);

        assertEquals("Repair supports local MP4 file paths only", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForUnfinishedRecordingsSaysWhenThereIsNoneToRestore() throws Exception {
        record("BVR-done.mp4", 3000, System.currentTimeMillis());
        BvrMediaBrowserFragment fragment = openGallery(startApp());

        fragment.toolbar.getMenu().performIdentifierAction(4347397, 0);
        settle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("No recordings available to restore.", String.valueOf(message.getText()));
        assertEquals(null, fragment.restoreFuture);
    }

    @Test
    public void journalKeepsOneRecordPerSourceAndMarksItRestored() throws Exception {
        JSONObject metadata = Mp4Recovery.createMetadata(1920, 1080, 30, 2, 8000000, true, 3, 48000, 128000, 2);
        metadata.put("source", "/storage/BVR-1.mp4");
        metadata.put("state", "PREPARED");
        Mp4Recovery.writeMetadata(app(), metadata);
        Mp4Recovery.writeMetadata(app(), metadata);

        ArrayList<JSONObject> all = Mp4Recovery.loadAllMetadata(app());
        assertEquals(1, all.size());
        assertEquals(1080, all.get(0).getInt("height"));
        assertEquals(2, all.get(0).getInt("audioChannelsRequested"));

        Mp4Recovery.markRestored(app(), "/other", "BVR-1.mp4", metadata);
        JSONObject restored = Mp4Recovery.readMetadata(app(), "/storage/BVR-1.mp4");
        assertEquals("RESTORED_PENDING", restored.getString("state"));
        assertEquals("mediastore", restored.getString("storage"));
        assertEquals(1, Mp4Recovery.loadAllMetadata(app()).size());
    }

    @Test
    public void probeAndScanRulesForUnfinishedRecordings() throws Exception {
        File empty = record("BVR-empty.mp4", 0, 1000L);
        File small = record("BVR-small.mp4", 1000, 1000L);
        assertEquals(4, Mp4Recovery.probeRecoverability(app(), new File(storageFolder(), "none.mp4").getAbsolutePath(), false));
        assertEquals(4, Mp4Recovery.probeRecoverability(app(), null, false));
        assertEquals(3, Mp4Recovery.probeRecoverability(app(), empty.getAbsolutePath(), false));
        assertEquals(3, Mp4Recovery.probeRecoverability(app(), small.getAbsolutePath(), true));
        assertEquals(1000, Mp4Recovery.getMediaSize(app(), small.getAbsolutePath()));

        assertTrue(Mp4Recovery2.isBvrFileName(".PENDING-5-BVR-x.MP4"));
        assertTrue(Mp4Recovery2.isBvrFileName("kvr-1.mp4"));
        assertFalse(Mp4Recovery2.isBvrFileName("holiday.mp4"));
        assertTrue(Mp4Recovery2.isInFolder("Movies\\KVRD", "KVRD"));
        assertTrue(Mp4Recovery2.isInFolder("download/kvr/", "KVRD"));
        assertFalse(Mp4Recovery2.isInFolder("Movies/KVRD/sub/", "KVRD"));
        assertEquals("media:external_primary:42",
                Mp4Recovery2.toCanonicalKey("content://media/external_primary/video/media/42"));

        assertTrue(Mp4Recovery2.isRecoverable(new FileEntry("/a", "BVR-1.mp4", "file", 10, null, false)));
        assertFalse(Mp4Recovery2.isRecoverable(new FileEntry("/a", "BVR-1_repaired_5.mp4", "file", 10, null, false)));
        assertFalse(Mp4Recovery2.isRecoverable(new FileEntry("/a", "BVR-1.mp4", "file", 10, null, true)));
        assertTrue(Mp4Recovery2.isPreparedOrRetained(new FileEntry("/a", "BVR-1.mp4", "file", 10,
                new JSONObject().put("state", "STOP_FAILED_RETAINED"), false)));

        // The app's folders are listed too: the small finished recording counts as recoverable,
        // the empty one is never offered.
        ScanResult result = Mp4Recovery2.scanRecoverable(app(), new ArrayList<>(), "KVRD");
        assertNotNull(result);
        assertEquals(1, result.recoverable.size());
        assertEquals("BVR-small.mp4", result.recoverable.get(0).label);
        assertTrue(result.verified.isEmpty());
    }
}
