/*
 * Handles taps on the record button and shares state with the play listener through
 * AudioRecordTest. A tap while recording calls stopRecording. Otherwise, once microphone
 * permission is granted, playback is stopped, any old recorder released and a MediaRecorder
 * started that writes AAC audio into an MPEG-4 file at test.recordingPath.
 */
package com.selvitro.BVRUltimate.record;

import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Toggles recording into test.recordingPath: a click while recording stops it; otherwise a new
 * MediaRecorder is set up and started.
 */
public final class RecordButtonClickListener implements View.OnClickListener {

    public final AudioRecordTest.RecordButton recordButton;

    public RecordButtonClickListener(AudioRecordTest.RecordButton recordButton) {
        this.recordButton = recordButton;
    }

    @Override
    public void onClick(View v) {
        if (!recordButton.audioRecordTest.recording) {
            AudioRecordTest test = recordButton.audioRecordTest;
            // Without permission nothing is started; the user is told, and the permission check
            // runs again.
            if (!test.permissionGranted) {
                Toast.makeText(test, "Microphone permission has not been granted.", Toast.LENGTH_SHORT).show();
                test.checkAudioPermission();
            } else {
                if (test.recording) {
                    return;
                }

                test.stopPlayback();
                test.releaseRecorder();

                try {
                    // From API 31 the recorder is built with the activity as its Context, because
                    // the no-argument constructor is deprecated there.
                    if (Build.VERSION.SDK_INT >= 31) {
                        test.recorder = new MediaRecorder(test);
                    } else {
                        test.recorder = new MediaRecorder();
                    }
                    // MediaRecorder requires this order: source, output format, encoder and its
                    // settings, output file, then prepare and start. A call out of order throws
                    // IllegalStateException.
                    test.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    test.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    test.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    test.recorder.setAudioEncodingBitRate(128000);
                    test.recorder.setAudioSamplingRate(44100);
                    test.recorder.setOutputFile(test.recordingPath);
                    test.recorder.prepare();
                    test.recorder.start();
                    test.recording = true;
                    test.recordButton.setText("Stop recording");
                    // Play is disabled while recording, in the same way that the play listener
                    // disables record while playing.
                    test.playButton.setEnabled(false);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Unable to start audio recording", e);
                    test.recording = false;
                    test.releaseRecorder();
                    test.recordButton.setText("Start recording");
                    // After a failed start, play is enabled only if a file already exists at
                    // recordingPath, for example one left by an earlier recording.
                    test.playButton.setEnabled(new File(test.recordingPath).exists());
                    Toast.makeText(test, "Unable to start recording.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            this.recordButton.audioRecordTest.stopRecording();
        }
    }
}
