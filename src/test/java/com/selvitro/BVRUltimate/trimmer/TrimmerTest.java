package com.selvitro.BVRUltimate.trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.selvitro.BVRTrimmer.BVRTrimmer;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.TrimTransformerListener;
import unnamed.TrimmerSaveCallback;

/**
 * The trimmer opened the way the player's trim button opens it, on a 10 s recording.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimmerTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File recording() throws Exception {
        File file = new File(app().getExternalFilesDir(null), "REC_20240101_100000.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        return file;
    }

    private static Intent trimIntent(File file) {
        Intent intent = new Intent(app(), TrimmerActivity.class);
        intent.putExtra("POSITION", 0);
        intent.putExtra("sqItem.AbsolutePath", file.getAbsolutePath());
        intent.putExtra("sqItem.IsUri", false);
        intent.putExtra("sqItem.IsExternal", false);
        intent.putExtra("sqItem.FileName", file.getName());
        return intent;
    }

    @Test
    public void savesTheChosenRangeAsANewRecording() throws Exception {
        File source = recording();
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, trimIntent(source)).setup().get();
        BVRTrimmer trimmer = activity.trimmer;
        assertEquals(10_000, trimmer.durationMs);
        assertEquals(10_000, trimmer.endMs);

        trimmer.updateValue(20f, 0);
        trimmer.updateValue(50f, 1);
        assertEquals(2_000, trimmer.startMs);
        assertEquals(5_000, trimmer.endMs);

        assertTrue(activity.findViewById(R.id.trimmer_save).performClick());
        assertEquals(2_000, trimmer.exportItem.clippingConfiguration.startPositionMs);
        assertEquals(5_000, trimmer.exportItem.clippingConfiguration.endPositionMs);
        File output = new File(trimmer.outputPath);
        assertEquals(new File(app().getExternalFilesDir("Movies"), "KVRD"), output.getParentFile());
        assertTrue(output.getName().startsWith("REC_20240101_100000_trim_"));

        // The export itself needs the device's codecs; here its end is reported for it.
        trimmer.transformer.cancel();
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(new byte[512]);
        }
        new TrimTransformerListener(trimmer, new TrimmerSaveCallback(trimmer)).onCompleted(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(output.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("POSITION", -1));
    }

    @Test
    public void rangeNeverGrowsPastTheMaximumDuration() throws Exception {
        File source = recording();
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, trimIntent(source)).setup().get();
        BVRTrimmer trimmer = activity.trimmer;
        trimmer.setMaxDuration(4);
        trimmer.updateValue(10f, 0);
        trimmer.updateValue(90f, 1);
        assertEquals(9_000, trimmer.endMs);
        assertEquals(5_000, trimmer.startMs);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trimmer_info).getVisibility());
    }

    @Test
    public void missingVideoClosesTheScreen() {
        Intent intent = new Intent(app(), TrimmerActivity.class).putExtra("POSITION", 0);
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
