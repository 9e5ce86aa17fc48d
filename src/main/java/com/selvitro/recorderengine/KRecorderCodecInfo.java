package com.selvitro.recorderengine;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Encoder support for a MediaRecorder.VideoEncoder value: its MIME type, and whether this device
 * has an encoder for it (a hardware one only, when hardwareOnly is set).
 */
public class KRecorderCodecInfo {
    public final Context context;
    public final int videoEncoder;
    public final boolean hardwareOnly;
    public final String mimeType;

    public KRecorderCodecInfo(Context context, int videoEncoder, boolean hardwareOnly) {
        this.context = context;
        this.videoEncoder = videoEncoder;
        this.hardwareOnly = hardwareOnly;
        this.mimeType = mimeFor(videoEncoder);
    }

    /** 1 H.263, 3 MPEG-4 SP, 4 VP8, 5 HEVC; 0 (default), 2 and anything else H.264. */
    public static String mimeFor(int videoEncoder) {
        switch (videoEncoder) {
            case 1:
                return "video/3gpp";
            case 3:
                return "video/mp4v-es";
            case 4:
                return "video/x-vnd.on2.vp8";
            case 5:
                return "video/hevc";
            default:
                return "video/avc";
        }
    }

    public boolean isSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            if (this.hardwareOnly && Build.VERSION.SDK_INT >= 29 && !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(this.mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
