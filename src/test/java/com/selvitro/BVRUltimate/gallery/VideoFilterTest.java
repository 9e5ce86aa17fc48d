package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Effect;
import androidx.media3.effect.Brightness;
import androidx.media3.effect.GaussianBlur;
import androidx.media3.effect.RgbFilter;
import androidx.media3.effect.ScaleAndRotateTransformation;

import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.VideoExportListener;

/**
 * The video filter screen, opened from the viewer: the chosen filters make the export's effect
 * list, and the exported video is saved beside the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFilterTest {

    @Test
    public void filtersFromTheViewerBuildTheExportEffectsAndTheEditIsSavedBesideTheRecording() throws Exception {
        File file = record("BVR-beach.mp4", 2000, System.currentTimeMillis() - 60_000L);
        grantStorage();
        Intent viewerIntent = new Intent(app(), BvrMediaViewerActivity.class);
        viewerIntent.putExtra("SelectedIdentity", "file:" + file.getAbsolutePath());
        BvrMediaViewerActivity viewer = Robolectric.buildActivity(BvrMediaViewerActivity.class, viewerIntent).setup().get();
        settle();

        viewer.findViewById(R.id.viewer_filter).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(BvrVideoFilterActivity.class.getName(), intent.getComponent().getClassName());
        BvrVideoFilterActivity filter = Robolectric.buildActivity(BvrVideoFilterActivity.class, intent).setup().get();

        filter.findViewById(R.id.btnDenoise).performClick();
        filter.findViewById(R.id.btnBw).performClick();
        filter.findViewById(R.id.btnRotate).performClick();
        filter.brightnessSlider.setValue(0.2f);
        ArrayList<Effect> effects = filter.buildVideoEffects();
        assertEquals(4, effects.size());
        assertTrue(effects.get(0) instanceof GaussianBlur);
        assertTrue(effects.get(1) instanceof Brightness);
        assertTrue(effects.get(2) instanceof RgbFilter);
        assertEquals(90f, ((ScaleAndRotateTransformation) effects.get(3)).rotationDegrees, 0f);

        filter.findViewById(R.id.btnExtractShare).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.transformerRunning);

        // The encoding itself needs the device's codecs; its finished file is saved from here.
        File work = filter.tempFile;
        try (FileOutputStream out = new FileOutputStream(work)) {
            out.write(new byte[900]);
        }
        new VideoExportListener(filter, work).onCompleted(null, null);
        await(filter::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        File edited = new File(shadowOf(filter).getResultIntent().getStringExtra("OutputFile"));
        assertEquals(file.getParentFile(), edited.getParentFile());
        assertEquals("BVR-beach-EDIT.mp4", edited.getName());
        assertEquals(900, edited.length());
    }

    // Auto Enhance with Denoise keeps one blur, its own sharpen gives way to Sharpen, and Beach
    // replaces Optimized right after the leading blur.
    @Test
    public void combinedFiltersKeepOneBlurAndPlaceTheLookAfterIt() throws Exception {
        File file = record("BVR-mix.mp4", 1000, System.currentTimeMillis());
        Intent intent = new Intent(app(), BvrVideoFilterActivity.class);
        intent.putExtra("InputUri", Uri.fromFile(file).toString());
        BvrVideoFilterActivity filter = Robolectric.buildActivity(BvrVideoFilterActivity.class, intent).setup().get();

        filter.findViewById(R.id.btnDenoise).performClick();
        filter.findViewById(R.id.btnAutoEnhance).performClick();
        filter.optimizedButton.performClick();
        filter.beachButton.performClick();
        ArrayList<Effect> effects = filter.buildVideoEffects();

        assertTrue(effects.get(0) instanceof GaussianBlur);
        assertTrue(effects.get(1) instanceof BvrBeachEffect);
        assertEquals(1, effects.stream().filter(e -> e instanceof GaussianBlur).count());
        assertEquals(0, effects.stream().filter(e -> e instanceof BvrOptimizedEffect).count());
        assertEquals(1, effects.stream().filter(e -> e instanceof BvrSharpenEffect).count());
        assertEquals(0.12f, ((BvrSharpenEffect) effects.get(effects.size() - 1)).strength, 0f);

        filter.findViewById(R.id.btnSharpen).performClick();
        effects = filter.buildVideoEffects();
        assertEquals(0.22f, ((BvrSharpenEffect) effects.get(effects.size() - 1)).strength, 0f);
    }
}
