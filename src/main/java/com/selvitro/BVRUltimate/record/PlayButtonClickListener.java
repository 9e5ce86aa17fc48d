/*
 * Handles taps on the play button and keeps the shared AudioRecordTest state (playing, recording,
 * player and both buttons) consistent. A tap while playing stops playback; otherwise a non-empty
 * recording is played by a new MediaPlayer, after any recording is stopped and any old player
 * released.
 */
package com.selvitro.BVRUltimate.record;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import unnamed.AudioCompletionListener;
import unnamed.PlaybackErrorListener;

/**
 * Toggles playback of test.recordingPath: a click while playing stops playback; otherwise a fresh
 * MediaPlayer is built and started.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final AudioRecordTest.PlayButton playButton;

    public PlayButtonClickListener(AudioRecordTest.PlayButton playButton) {
        this.playButton = playButton;
    }

    @Override
    public void onClick(View v) {
        if (this.playButton.audioRecordTest.playing) {
            this.playButton.audioRecordTest.stopPlayback();
            return;
        }

        AudioRecordTest test = this.playButton.audioRecordTest;
        if (test.playing) {
            return;
        }
        File file = new File(test.recordingPath);
        // A missing or zero-byte file leaves nothing to play, so the label is reset and no player
        // is built.
        if (!file.exists() || file.length() == 0L) {
            Toast.makeText(test, "No recording is available.", Toast.LENGTH_SHORT).show();
            test.playButton.setText("Start playing");
            return;
        }
        // Any recording is stopped and the previous player released first, so only the new player
        // is held in test.player.
        if (test.recording) {
            test.stopRecording();
        }
        test.releasePlayer();

        try {
            test.player = new MediaPlayer();
            test.player.setDataSource(test.recordingPath);
            test.player.setOnCompletionListener(new AudioCompletionListener(test));
            test.player.setOnErrorListener(new PlaybackErrorListener(test));
            // prepare() is synchronous and must come before start(); an unreadable file throws
            // here and lands in the catch.
            test.player.prepare();
            test.player.start();
            test.playing = true;
            test.playButton.setText("Stop playing");
            test.recordButton.setEnabled(false);
        } catch (Exception exception) {
            Log.e("BVRUltimateTAG", "Unable to start audio playback", exception);
            test.playing = false;
            test.releasePlayer();
            test.playButton.setText("Start playing");
            // The record button is enabled again only if microphone permission was granted.
            test.recordButton.setEnabled(test.permissionGranted);
            Toast.makeText(test, "Unable to play the recording.", Toast.LENGTH_SHORT).show();
        }
    }
}
