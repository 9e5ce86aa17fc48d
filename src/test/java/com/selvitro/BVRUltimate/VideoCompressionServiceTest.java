package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressionServiceTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File recording() throws Exception {
        File file = new File(app().getExternalFilesDir(null), "REC_0001.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    private static Intent compress(File source) {
        Intent intent = new Intent(app(), VideoCompressionService.class);
        intent.setAction("com.selvitro.BVRUltimate.action.COMPRESS_VIDEO");
        intent.putExtra("input_path", source.getAbsolutePath());
        intent.putExtra("video_bitrate", 4_000_000);
        return intent;
    }

    private static Intent lastFailure() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent last = null;
        for (Intent i : sent) {
            if ("com.selvitro.BVRUltimate.action.COMPRESSION_FAILED".equals(i.getAction())) last = i;
        }
        return last;
    }

    @Test
    public void cancelStopsTheRunningCompressionAndKeepsTheOriginal() throws Exception {
        File source = recording();
        ServiceController<VideoCompressionService> controller = Robolectric.buildService(VideoCompressionService.class, compress(source)).create().startCommand(0, 1);
        VideoCompressionService service = controller.get();
        assertTrue(service.running);
        assertEquals(source.getAbsolutePath(), service.sourceFilePath);

        Intent cancel = new Intent(app(), VideoCompressionService.class);
        cancel.setAction("com.selvitro.BVRUltimate.action.CANCEL_VIDEO_COMPRESSION");
        controller.withIntent(cancel).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.running);
        assertTrue(service.finished);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("Compression cancelled; original retained", lastFailure().getStringExtra("error"));
        assertTrue(source.exists());
        assertFalse(service.outputFile != null && service.outputFile.exists());
    }

    @Test
    public void missingOrEmptySourceFailsAtOnce() throws Exception {
        File empty = new File(app().getExternalFilesDir(null), "EMPTY.mp4");
        empty.createNewFile();
        VideoCompressionService service = Robolectric.buildService(VideoCompressionService.class, compress(empty)).create().startCommand(0, 1).get();

        assertTrue(service.finished);
        assertEquals("Missing or invalid compression source", lastFailure().getStringExtra("error"));
        assertEquals(empty.getAbsolutePath(), lastFailure().getStringExtra("input_path"));
    }

    @Test
    public void intentWithoutActionStopsTheService() {
        VideoCompressionService service = Robolectric.buildService(VideoCompressionService.class, new Intent(app(), VideoCompressionService.class)).create().startCommand(0, 1).get();
        assertTrue(service.finished);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
