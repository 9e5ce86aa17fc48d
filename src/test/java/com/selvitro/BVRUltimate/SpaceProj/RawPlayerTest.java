package com.selvitro.BVRUltimate.SpaceProj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * A RAW recording (its JSON description beside the .bvrraw frames) opened in the RAW player.
 */
@RunWith(RobolectricTestRunner.class)
public class RawPlayerTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void playerShowsTheFramesInTurn() throws Exception {
        File dir = app().getExternalFilesDir(null);
        // Three 4x2 frames of 16-bit samples.
        byte[] raw = new byte[3 * 4 * 2 * 2];
        for (int i = 0; i < raw.length; i += 2) raw[i + 1] = (byte) (i / 16);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "RAW_1.bvrraw"))) {
            out.write(raw);
        }
        File json = new File(dir, "RAW_1.json");
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write("{\"width\":4,\"height\":2,\"bitDepth\":12,\"frames\":[{},{},{}]}".getBytes(StandardCharsets.UTF_8));
        }

        Intent intent = new Intent(app(), RawPlayerActivity.class).putExtra("RAW_JSON_PATH", json.getAbsolutePath());
        RawPlayerActivity player = Robolectric.buildActivity(RawPlayerActivity.class, intent).setup().get();
        TextView info = player.findViewById(R.id.info);
        assertTrue(info.getText().toString().contains("Frame 1 / 3"));

        assertTrue(player.findViewById(R.id.playButton).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.getText().toString().contains("Frame 2 / 3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        assertTrue(info.getText().toString().contains("Frame 3 / 3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        assertTrue(info.getText().toString().contains("Frame 1 / 3"));

        player.findViewById(R.id.playButton).performClick();
        assertEquals(false, player.playing);
    }

    @Test
    public void missingRawFileClosesThePlayer() throws Exception {
        File json = new File(app().getExternalFilesDir(null), "RAW_2.json");
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write("{\"width\":4,\"height\":2,\"frames\":[{}]}".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(app(), RawPlayerActivity.class).putExtra("RAW_JSON_PATH", json.getAbsolutePath());
        assertTrue(Robolectric.buildActivity(RawPlayerActivity.class, intent).setup().get().isFinishing());
    }
}
