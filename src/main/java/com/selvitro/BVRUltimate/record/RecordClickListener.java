package com.selvitro.BVRUltimate.record;

import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * The record button: starts a microphone recording into the activity's file, or stops the one
 * running. Playback is off while recording.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final AudioRecordTest.RecordButton button;

    public RecordClickListener(AudioRecordTest.RecordButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        AudioRecordTest activity = (AudioRecordTest) button.getContext();
        if (activity.recording) {
            activity.stopRecording();
            return;
        }
        activity.stopPlayback();
        MediaRecorder recorder = new MediaRecorder();
        activity.recorder = recorder;
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(activity.recordingPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Unable to start audio recording", e);
            activity.releaseRecorder();
            Toast.makeText(activity, "Recording could not start", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.recording = true;
        button.setText("Stop recording");
        activity.playButton.setEnabled(false);
    }
}
