/*
 * Builds a small recording screen in code, with a record button above a play button, and keeps one
 * m4a recording at a fixed path in the cache directory. Recording is enabled only once
 * RECORD_AUDIO is granted, either at startup or later through the permission callback. The fields
 * recorder, player, recording, playing and permissionGranted are shared between the button
 * listeners and the lifecycle methods. onStop ends any active recording and playback, and
 * onDestroy releases whatever is left. The release helpers null their field, so calling them again
 * is harmless.
 */
package com.selvitro.BVRUltimate.record;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import unnamed.BaseActivity;

// Simple m4a audio recorder
public class AudioRecordTest extends BaseActivity {
    public static final int UNSET_VALUE = 0;

    private static final String TAG = "BVRUltimateTAG";
    /**
     * Request code for the microphone prompt; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_AUDIO_PERMISSION = 200;

    /**
     * Set once in onCreate; stopRecording and onCreate check this file's existence and length to
     * decide whether play is enabled.
     */
    public String recordingPath;
    public RecordButton recordButton;
    public PlayButton playButton;
    public MediaRecorder recorder;
    public MediaPlayer player;
    public boolean permissionGranted = false;
    /**
     * Decides whether onStop calls stopRecording, which stops the recorder, or only releases it.
     */
    public boolean recording = false;
    public boolean playing = false;

    public class PlayButton extends AppCompatButton {
        public final AudioRecordTest audioRecordTest;

        public PlayButton(AudioRecordTest context) {
            super(context);
            audioRecordTest = context;
            // Keeps the label's case as written instead of the theme's default capitals.
            setAllCaps(false);
            setText("Start playing");
            setOnClickListener(new PlayButtonClickListener(this));
        }
    }

    public class RecordButton extends AppCompatButton {
        public final AudioRecordTest audioRecordTest;

        public RecordButton(AudioRecordTest context) {
            super(context);
            audioRecordTest = context;
            setAllCaps(false);
            setText("Start recording");
            setOnClickListener(new RecordButtonClickListener(this));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // getExternalCacheDir returns null when shared storage is unavailable, so the app-internal
        // cache is used instead.
        File outputDirectory = getExternalCacheDir();
        if (outputDirectory == null) {
            outputDirectory = getCacheDir();
        }
        File outputFile = new File(outputDirectory, "audiorecordtest.m4a");
        recordingPath = outputFile.getAbsolutePath();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px and density 2.625 gives 42 px
        // after rounding.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        recordButton = new RecordButton(this);
        root.addView(recordButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        playButton = new PlayButton(this);
        root.addView(playButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Record stays off until the permission check enables it; play is on only if a file from
        // an earlier run already exists.
        recordButton.setEnabled(false);
        playButton.setEnabled(new File(recordingPath).exists());
        setContentView(root);

        // Runs after the buttons are created, because it may enable recordButton.
        checkAudioPermission();
    }

    public final void checkAudioPermission() {
        permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            recordButton.setEnabled(true);
            return;
        }

        // The user's answer arrives later in onRequestPermissionsResult, not as a return value
        // here.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_AUDIO_PERMISSION
        );
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_AUDIO_PERMISSION) {
            return;
        }

        // An empty result means the request was interrupted, so it is treated as a denial without
        // showing the toast.
        if (grantResults.length == 0) {
            permissionGranted = false;
            Log.w(TAG, "RECORD_AUDIO permission returned an empty result");
            recordButton.setEnabled(false);
            return;
        }

        // Only the first entry is read because exactly one permission was requested.
        permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        recordButton.setEnabled(permissionGranted);
        if (!permissionGranted) {
            Toast.makeText(
                    this,
                    "Microphone permission is required to record audio.",
                    Toast.LENGTH_LONG
            ).show();
            Log.w(TAG, "RECORD_AUDIO permission denied");
        }
    }

    @Override
    public final void onStop() {
        if (recording) {
            stopRecording();
        } else {
            releaseRecorder();
        }
        // Besides stopping the player, this also re-enables recordButton if the permission is
        // held.
        stopPlayback();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        releaseRecorder();
        releasePlayer();
        super.onDestroy();
    }

    public final void stopRecording() {
        // With no active recording, there is nothing to stop, so only the recorder is released and
        // the label is reset.
        if (!recording) {
            releaseRecorder();
            recordButton.setText("Start recording");
            return;
        }

        // Stays false if recorder is null or stop throws, which keeps play disabled below.
        boolean stoppedCleanly = false;
        try {
            if (recorder != null) {
                recorder.stop();
                stoppedCleanly = true;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to stop audio recording cleanly", e);
            try {
                File recordingFile = new File(recordingPath);
                if (recordingFile.exists() && !recordingFile.delete()) {
                    Log.w(TAG, "Unable to delete invalid recording");
                }
            } catch (Exception cleanupException) {
                Log.w(TAG, "Unable to delete invalid recording", cleanupException);
            }
        } finally {
            // The finally block resets state on every path, including when deleting the file
            // fails.
            recording = false;
            releaseRecorder();
            recordButton.setText("Start recording");
            // A clean stop that still left a 0-byte file keeps play disabled.
            playButton.setEnabled(stoppedCleanly
                    && new File(recordingPath).exists()
                    && new File(recordingPath).length() > 0);
        }
    }

    public final void stopPlayback() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (Exception e) {
                Log.w(TAG, "Unable to stop MediaPlayer cleanly", e);
            }
        }
        // Cleared even when no player exists, so the flags always return to idle.
        playing = false;
        releasePlayer();
        if (playButton != null) {
            playButton.setText("Start playing");
        }
        if (recordButton != null) {
            // Recording comes back only if the permission is held, which may stay false after a
            // denial.
            recordButton.setEnabled(permissionGranted);
        }
    }

    public final void releaseRecorder() {
        if (recorder == null) {
            return;
        }
        try {
            // Failures from reset are ignored so that release is still attempted.
            recorder.reset();
        } catch (Exception ignored) {
        }
        try {
            recorder.release();
        } catch (Exception e) {
            Log.w(TAG, "Unable to release MediaRecorder", e);
        }
        // Nulling the field makes a second call return early instead of touching a released
        // recorder.
        recorder = null;
    }

    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        try {
            player.reset();
        } catch (Exception ignored) {
        }
        try {
            player.release();
        } catch (Exception e) {
            Log.w(TAG, "Unable to release MediaPlayer", e);
        }
        // Nulled so later calls to stopPlayback or onDestroy skip the already-released player.
        player = null;
    }
}
