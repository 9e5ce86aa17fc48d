package com.selvitro.BVRUltimate.utils;

import android.media.MediaRecorder;

/**
 * Only holds a recorder reference; nothing here creates, starts or releases it.
 */
public final class SoundMeter {
    public MediaRecorder mRecorder;
}
