package com.selvitro.BVRUltimate.gallery;

import static com.selvitro.BVRUltimate.gallery.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AudioGalleryFragment;
import unnamed.MediaItem;
import unnamed.MediaScanner;

/**
 * The audio recordings screen, opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioGalleryTest {

    private static File audioFolder() {
        File folder = new File(app().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "KVRD");
        folder.mkdirs();
        return folder;
    }

    private static File audio(String name) throws Exception {
        File file = new File(audioFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[800]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        return file;
    }

    private static AudioGalleryFragment open(GalleryActivity activity) throws Exception {
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_audio_gallery, 0);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return (AudioGalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Waits for the scans on the media executor and runs what they post back, which may start another. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            MediaScanner.EXECUTOR.submit(() -> { }).get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(AudioGalleryFragment fragment, String name) {
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.contentEquals(((TextView) child.findViewById(R.id.audio_title)).getText())) return child;
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void audioItemListsTheRecordingsAndTappingOnePlaysIt() throws Exception {
        audio("bvr_audio_1.m4a");
        audio("notes.m4a");
        AudioGalleryFragment fragment = open(startApp());

        assertEquals(1, fragment.filteredItems.size());
        assertEquals("1 recording", String.valueOf(fragment.countText.getText()));
        row(fragment, "bvr_audio_1.m4a").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.isPrepared);
        assertTrue(fragment.player.isPlaying());
        assertEquals(View.VISIBLE, fragment.controlsView.getVisibility());
        assertEquals("bvr_audio_1.m4a", String.valueOf(fragment.titleText.getText()));

        fragment.playPauseButton.performClick();
        assertFalse(fragment.player.isPlaying());
    }

    @Test
    public void renameKeepsTheExtensionAndDeleteRemovesTheRecording() throws Exception {
        File file = audio("bvr_audio_old.m4a");
        AudioGalleryFragment fragment = open(startApp());

        row(fragment, "bvr_audio_old.m4a").findViewById(R.id.audio_rename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        assertEquals("bvr_audio_old", String.valueOf(input.getText()));
        input.setText("bvr_audio_new");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        File renamed = new File(audioFolder(), "bvr_audio_new.m4a");
        assertFalse(file.exists());
        assertTrue(renamed.isFile());
        assertEquals("bvr_audio_new.m4a", ((MediaItem) fragment.filteredItems.get(0)).displayName);

        row(fragment, "bvr_audio_new.m4a").findViewById(R.id.audio_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(renamed.exists());
        assertTrue(fragment.filteredItems.isEmpty());
    }

    @Test
    public void shareSendsTheRecordingThroughTheFileProviderAndFavoritesFilter() throws Exception {
        audio("bvr_audio_a.m4a");
        audio("bvr_audio_b.m4a");
        GalleryActivity activity = startApp();
        AudioGalleryFragment fragment = open(activity);

        row(fragment, "bvr_audio_a.m4a").findViewById(R.id.audio_share).performClick();
        Intent chooser = nextStarted(activity);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvitro.BVRUltimate.provider", stream.getAuthority());
        assertEquals("audio/mp4", send.getType());

        row(fragment, "bvr_audio_b.m4a").findViewById(R.id.audio_favorite).performClick();
        fragment.favoritesFilterText.performClick();
        assertEquals(1, fragment.filteredItems.size());
        assertEquals("bvr_audio_b.m4a", ((MediaItem) fragment.filteredItems.get(0)).displayName);
        assertTrue(app().getSharedPreferences("bvr_audio_gallery_ui", 0).getBoolean("starred_only", false));
    }

    @Test
    public void trimDialogStartsWithTheWholeRecordingAndKeepsOneSecondSelected() throws Exception {
        audio("bvr_audio_long.m4a");
        AudioGalleryFragment fragment = open(startApp());
        row(fragment, "bvr_audio_long.m4a").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.getView().findViewById(R.id.button_trim).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.SeekBar start = dialog.findViewById(R.id.trim_start_seek);
        android.widget.SeekBar end = dialog.findViewById(R.id.trim_end_seek);
        TextView length = dialog.findViewById(R.id.trim_duration_value);
        assertEquals(50, end.getMax());
        assertEquals(50, end.getProgress());
        assertEquals("00:05.0", String.valueOf(length.getText()));

        // Moving the start past the end pushes the end along, one second (10 steps) apart.
        start.setProgress(45);
        shadowOf(start).getOnSeekBarChangeListener().onProgressChanged(start, 45, true);
        assertEquals(40, start.getProgress());
        assertEquals(50, end.getProgress());
        assertEquals("00:01.0", String.valueOf(length.getText()));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
