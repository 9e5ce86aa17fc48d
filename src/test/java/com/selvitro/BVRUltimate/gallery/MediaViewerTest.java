package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.TrimExportListener;

/**
 * The viewer's own buttons: move to Trash, and trim into a new recording.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static BvrMediaViewerActivity openViewer(File file) throws Exception {
        grantStorage();
        Intent intent = new Intent(app(), BvrMediaViewerActivity.class);
        intent.putExtra("SelectedIdentity", "file:" + file.getAbsolutePath());
        intent.putExtra("SubDirectoryName", "KVRD");
        BvrMediaViewerActivity viewer = Robolectric.buildActivity(BvrMediaViewerActivity.class, intent).setup().get();
        settle();
        return viewer;
    }

    @Test
    public void deleteMovesTheShownRecordingToTrashAndShowsTheNextOne() throws Exception {
        long now = System.currentTimeMillis();
        File older = record("BVR-a.mp4", 1000, now - 2 * DAY);
        File newer = record("BVR-b.mp4", 1000, now - DAY);
        BvrMediaViewerActivity viewer = openViewer(newer);

        viewer.findViewById(R.id.viewer_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Moved to Trash".equals(ShadowToast.getTextOfLatestToast()));
        settle();

        assertFalse(newer.exists());
        assertTrue(new File(new File(storageFolder(), ".Trash"), "BVR-b.mp4").isFile());
        assertEquals(1, viewer.items.size());
        assertEquals(older.getAbsolutePath(), viewer.getCurrentItem().path);
    }

    @Test
    public void trimSavesTheSelectedRangeBesideTheRecordingAndTheViewerListsIt() throws Exception {
        File file = record("BVR-long.mp4", 4000, System.currentTimeMillis() - DAY);
        BvrMediaViewerActivity viewer = openViewer(file);

        viewer.findViewById(R.id.viewer_trim).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(TrimmerChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("FileName"));
        Uri input = Uri.parse(intent.getStringExtra("InputUri"));
        assertEquals("com.selvitro.BVRUltimate.provider", input.getAuthority());

        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app(), input),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ActivityController<TrimmerChatActivity> controller = Robolectric.buildActivity(TrimmerChatActivity.class, intent).setup();
        TrimmerChatActivity trimmer = controller.get();
        assertFalse(trimmer.isFinishing());
        assertEquals(10f, trimmer.rangeSlider.getValueTo(), 0f);
        assertEquals("End  00:00:10", String.valueOf(trimmer.endText.getText()));

        // The export itself needs the device's codecs; its finished work file is saved from here.
        File work = new File(app().getCacheDir(), "bvr_trim_work.mp4");
        try (FileOutputStream out = new FileOutputStream(work)) {
            out.write(new byte[1500]);
        }
        trimmer.outputFile = work;
        trimmer.exporting = true;
        new TrimExportListener(trimmer).onCompleted(null, null);
        await(trimmer::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        File trimmed = new File(shadowOf(trimmer).getResultIntent().getStringExtra("TrimmedFileName"));
        assertEquals(storageFolder(), trimmed.getParentFile());
        assertTrue(trimmed.getName().startsWith("BVR-long_trimmed_"));
        assertEquals(1500, trimmed.length());
        assertFalse(work.exists());

        shadowOf(viewer).receiveResult(intent, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        settle();
        assertEquals(2, viewer.items.size());
        assertNotNull(viewer.getCurrentItem());
    }

    @Test
    public void cropKeepsTheChosenRatioAndSavesTheCropBesideTheRecording() throws Exception {
        File file = record("BVR-wide.mp4", 3000, System.currentTimeMillis() - DAY);
        BvrMediaViewerActivity viewer = openViewer(file);

        viewer.findViewById(R.id.viewer_crop).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(VideoCropActivity.class.getName(), intent.getComponent().getClassName());
        DataSource source = DataSource.toDataSource(app(), Uri.parse(intent.getStringExtra("InputUri")));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        VideoCropActivity crop = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        layout(crop.getWindow().getDecorView());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("1920 \u00d7 1080", String.valueOf(crop.sizeText.getText()));

        crop.findViewById(R.id.ratio_1_1).performClick();
        assertEquals("1080 \u00d7 1080", String.valueOf(crop.sizeText.getText()));

        // The export itself needs the device's codecs; its finished work file is saved from here.
        File work = new File(app().getCacheDir(), "bvr_crop_work.mp4");
        try (FileOutputStream out = new FileOutputStream(work)) {
            out.write(new byte[700]);
        }
        crop.tempFile = work;
        crop.exporting = true;
        new unnamed.CropExportListener(crop).onCompleted(null, null);
        await(crop::isFinishing);

        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra("CroppedFileName"));
        assertEquals(storageFolder(), cropped.getParentFile());
        assertTrue(cropped.getName().startsWith("BVR-wide_cropped_"));
        assertEquals(700, cropped.length());
    }
}
