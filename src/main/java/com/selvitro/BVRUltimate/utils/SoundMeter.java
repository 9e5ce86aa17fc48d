package com.selvitro.BVRUltimate.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.io.IOException;

/**
 * The microphone recorder of the audio sensor: the service polls its loudness
 * (getMaxAmplitude) and releases it.
 */
public final class SoundMeter {
    public MediaRecorder mRecorder;

    /** Starts recording the microphone into file, which only keeps the recorder running. */
    public MediaRecorder start(Context context, File file) throws IOException {
        MediaRecorder recorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(context) : new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        mRecorder = recorder;
        return recorder;
    }
}
