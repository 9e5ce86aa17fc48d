package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitro.BVRUltimate.SpaceProj.RawPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** RAW recordings: the export service that turns them into MP4, and the frame player. */
@RunWith(RobolectricTestRunner.class)
public class RawExportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a recording the way the RAW recorder leaves it: clip.bvrraw with 16-bit little-endian
     * samples (frame f, sample i holds 1000 * (f + 1) + i) and its clip.json sidecar.
     */
    private File writeRecording(int width, int height, int frames) throws Exception {
        File dir = new File(app.getFilesDir(), "raw");
        dir.mkdirs();
        File raw = new File(dir, "clip.bvrraw");
        int frameBytes = width * height * 2;
        byte[] data = new byte[frameBytes * frames];
        StringBuilder meta = new StringBuilder();
        for (int f = 0; f < frames; f++) {
            for (int i = 0; i < width * height; i++) {
                int sample = 1000 * (f + 1) + i;
                data[f * frameBytes + 2 * i] = (byte) sample;
                data[f * frameBytes + 2 * i + 1] = (byte) (sample >> 8);
            }
            meta.append(f == 0 ? "" : ",").append("{\"index\":").append(f)
                    .append(",\"ptsUs\":").append(f * 41666L)
                    .append(",\"fileOffset\":").append((long) f * frameBytes)
                    .append(",\"rowStride\":").append(width * 2).append(",\"pixelStride\":2}");
        }
        try (FileOutputStream out = new FileOutputStream(raw)) {
            out.write(data);
        }
        File json = new File(dir, "clip.json");
        String text = "{\"rawFile\":\"clip.bvrraw\",\"width\":" + width + ",\"height\":" + height
                + ",\"frameCount\":" + frames + ",\"bitDepth\":12,\"whiteLevel\":4095,\"blackLevel\":0"
                + ",\"frames\":[" + meta + "]}";
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write(text.getBytes("UTF-8"));
        }
        return json;
    }

    /** Starts the service as the recorder does and waits for its export thread to finish. */
    private Intent export(File json) throws Exception {
        Intent start = new Intent(app, BvrRawExportService.class).putExtra("RAW_JSON_PATH", json.getAbsolutePath());
        BvrRawExportService service = Robolectric.buildService(BvrRawExportService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        BvrRawExportService.exportExecutor.submit(() -> { }).get();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent finished = sent.get(sent.size() - 1);
        assertEquals("com.selvitro.BVRUltimate.RAW_EXPORT_FINISHED", finished.getAction());
        assertEquals(json.getAbsolutePath(), finished.getStringExtra("RAW_EXPORT_JSON"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        return finished;
    }

    private String progressText() {
        Notification progress = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9001);
        return progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    // The JVM has no HEVC surface encoder: every scale is tried, the export reports failure and
    // the RAW files go, as after any failed export.
    @Test
    public void exportTriesEveryScaleAndBroadcastsTheResult() throws Exception {
        File json = writeRecording(16, 8, 3);
        ShadowStatFs.registerStats(json.getParentFile(), 1_000_000, 500_000, 500_000);

        Intent finished = export(json);

        assertFalse(finished.getBooleanExtra("RAW_EXPORT_OK", true));
        assertEquals("Export failed", progressText());
        assertTrue(ShadowLog.getLogsForTag("BVRUltimateTAG").stream()
                .anyMatch(l -> l.msg.equals("BvrRawExportService: attempt at 1/4 scale failed")));
        assertTrue(ShadowLog.getLogsForTag("BVRUltimateTAG").stream()
                .anyMatch(l -> l.msg.equals("exportToMediaStore FAILED") && l.throwable.getMessage().equals("No HEVC surface encoder available")));
        assertFalse(json.exists());
        assertFalse(new File(json.getParentFile(), "clip.bvrraw").exists());
        assertEquals(0, BvrRawExportService.processingCount.get());
    }

    @Test
    public void exportRefusesToStartWithLessThan500MbFreeAndDropsTheRecording() throws Exception {
        File json = writeRecording(8, 4, 3);
        // 100,000 blocks of 4 KB are about 400 MB.
        ShadowStatFs.registerStats(json.getParentFile(), 1_000_000, 100_000, 100_000);

        Intent finished = export(json);

        assertFalse(finished.getBooleanExtra("RAW_EXPORT_OK", true));
        assertFalse(json.exists());
    }

    @Test
    public void exportKeepsARecordingWithBadDimensionsAndReportsAMissingPath() throws Exception {
        File json = writeRecording(8, 4, 3);
        ShadowStatFs.registerStats(json.getParentFile(), 1_000_000, 500_000, 500_000);
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write("{\"rawFile\":\"clip.bvrraw\",\"width\":0,\"height\":4,\"frameCount\":3}".getBytes("UTF-8"));
        }
        assertFalse(export(json).getBooleanExtra("RAW_EXPORT_OK", true));
        assertTrue(json.exists());

        File missing = new File(json.getParentFile(), "none.json");
        assertFalse(export(missing).getBooleanExtra("RAW_EXPORT_OK", true));
    }

    // A video row whose file is a RAW sidecar opens the player with its path.
    @Test
    public void playerDrawsTheSixteenBitSamplesAsGreyAndStepsThroughTheFrames() throws Exception {
        File json = writeRecording(8, 4, 3);
        Intent open = new Intent(app, RawPlayerActivity.class).putExtra("RAW_JSON_PATH", json.getAbsolutePath());
        RawPlayerActivity player = Robolectric.buildActivity(RawPlayerActivity.class, open).setup().get();

        Bitmap frame = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(8, frame.getWidth());
        assertEquals(4, frame.getHeight());
        // Sample 1000 of 12 bits, black 0: 1000 * 255 / 4095 = 62.
        assertEquals(Color.rgb(62, 62, 62), frame.getPixel(0, 0));
        assertTrue(((TextView) player.findViewById(R.id.info)).getText().toString().contains("Frame 1 / 3"));

        player.findViewById(R.id.playButton).performClick();
        assertTrue(player.playing);
        shadowOf(player.getMainLooper()).idle();
        assertEquals(1, player.frameIndex);
        assertTrue(((TextView) player.findViewById(R.id.info)).getText().toString().contains("Frame 2 / 3"));
        player.findViewById(R.id.playButton).performClick();
        assertFalse(player.playing);
    }

    @Test
    public void playerReadsRowsOfAWiderPixelStrideWhenTheSidecarGivesNoRowStride() throws Exception {
        File dir = new File(app.getFilesDir(), "raw");
        dir.mkdirs();
        // 2x2 samples of 4 bytes each: 1000, 2000 in the first row and 3000, 4000 in the second.
        byte[] data = new byte[16];
        for (int i = 0; i < 4; i++) {
            data[4 * i] = (byte) (1000 * (i + 1));
            data[4 * i + 1] = (byte) ((1000 * (i + 1)) >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "wide.bvrraw"))) {
            out.write(data);
        }
        File json = new File(dir, "wide.json");
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write(("{\"width\":2,\"height\":2,\"bitDepth\":12,\"whiteLevel\":4095,\"blackLevel\":0"
                    + ",\"pixelStride\":4,\"frames\":[{\"fileOffset\":0}]}").getBytes("UTF-8"));
        }
        Intent open = new Intent(app, RawPlayerActivity.class).putExtra("RAW_JSON_PATH", json.getAbsolutePath());
        RawPlayerActivity player = Robolectric.buildActivity(RawPlayerActivity.class, open).setup().get();

        Bitmap frame = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.image)).getDrawable()).getBitmap();
        // Sample 3000 of 12 bits, black 0: 3000 * 255 / 4095 = 186.
        assertEquals(Color.rgb(186, 186, 186), frame.getPixel(0, 1));
    }

    @Test
    public void playerClosesWithoutASidecarOrItsRawFile() throws Exception {
        assertTrue(Robolectric.buildActivity(RawPlayerActivity.class, new Intent(app, RawPlayerActivity.class)).setup().get().isFinishing());
        File json = writeRecording(8, 4, 1);
        new File(json.getParentFile(), "clip.bvrraw").delete();
        Intent open = new Intent(app, RawPlayerActivity.class).putExtra("RAW_JSON_PATH", json.getAbsolutePath());
        assertTrue(Robolectric.buildActivity(RawPlayerActivity.class, open).setup().get().isFinishing());
    }
}
