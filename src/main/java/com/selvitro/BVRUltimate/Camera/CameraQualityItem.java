/*
 * Holds one video recording setting: resolution, frame and bit rates, audio rates, codecs and two
 * text labels. It can be built directly, or FillFromBestCamcorderProfile can overwrite it from a
 * CamcorderProfile, which also composes a "MAX" description. IsValid then reports whether the
 * dimensions and frame rate are usable. On Java deserialization, readObject restores the stored
 * fields and then sanitize repairs them.
 */
package com.selvitro.BVRUltimate.Camera;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class CameraQualityItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public CameraQualityItem(int key, String description,int height, int width, int frameRate, int videoRate, int audioSampleRate, int audioBitRate, String enmShow)
    {
        Key= key;
        Description=description;
        Height=height;
        Width=width;
        VideoFrameRate =frameRate;
        VideoBitRate = videoRate;
        AudioSampleRate = audioSampleRate;
        AudioBitRate= audioBitRate;
        EnmShow=enmShow;
        // The constructor always starts with H.264 video, AAC audio and UseHevc false. Only
        // FillFromBestCamcorderProfile or deserialization changes these fields.
        VideoCodec= MediaRecorder.VideoEncoder.H264;
        AudioCodec= MediaRecorder.AudioEncoder.AAC;
        UseHevc = false;
    }
    public  int Key;
    public  String Description;
    public int Height;
    public int Width;
    public int VideoFrameRate;
    public int VideoBitRate;
    public int AudioSampleRate;
    public int AudioBitRate;
    public String EnmShow;

    public int VideoCodec;
    public int AudioCodec;
    public boolean UseHevc;

    /**
     * The tier is the first threshold met by either width or height. For example, 2560x1440 at 30
     * fps, 20000000 bps and H.264 gives "MAX Full HD 2560x1440 30fps 20Mbps H.264".
     */
    private static String BuildMaxQualityDescription(int videoWidth, int videoHeight, int videoFrameRate, int videoBitRate, boolean useHevc) {
        String qualityName;
        if (videoWidth >= 7680 || videoHeight >= 4320) {
            qualityName = "MAX 8K";
        } else if (videoWidth >= 3840 || videoHeight >= 2160) {
            qualityName = "MAX 4K";
        } else if (videoWidth >= 1920 || videoHeight >= 1080) {
            qualityName = "MAX Full HD";
        } else if (videoWidth >= 1280 || videoHeight >= 720) {
            qualityName = "MAX HD";
        } else {
            qualityName = "MAX";
        }

        String bitrateText;
        // Integer division truncates, so 1500000 becomes "1Mbps" and 800000 becomes "800Kbps".
        // Zero or negative rates give "unknown bitrate".
        if (videoBitRate >= 1000000) {
            bitrateText = (videoBitRate / 1000000) + "Mbps";
        } else if (videoBitRate > 0) {
            bitrateText = (videoBitRate / 1000) + "Kbps";
        } else {
            bitrateText = "unknown bitrate";
        }

        String codecText = useHevc ? "HEVC" : "H.264";
        return qualityName + " " + videoWidth + "x" + videoHeight + " " + videoFrameRate + "fps "
                + bitrateText + " " + codecText;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The stored values must be read before sanitize can check them.
        in.defaultReadObject();
        sanitize();
    }

    private void sanitize() {
        if (Description == null) {
            Description = "";
        }

        if (EnmShow == null) {
            EnmShow = "";
        }

        // UseHevc is recomputed from VideoCodec, so a stored flag can never disagree with the
        // codec.
        UseHevc = VideoCodec == MediaRecorder.VideoEncoder.HEVC;

        if (Width < 0) {
            Width = 0;
        }

        if (Height < 0) {
            Height = 0;
        }

        if (VideoFrameRate < 0) {
            VideoFrameRate = 0;
        }

        if (VideoBitRate < 0) {
            VideoBitRate = 0;
        }

        if (AudioSampleRate < 0) {
            AudioSampleRate = 0;
        }

        if (AudioBitRate < 0) {
            AudioBitRate = 0;
        }
    }

    public void FillFromBestCamcorderProfile(CamcorderProfile profile) {
        // A null profile leaves every field unchanged.
        if (profile == null) {
            return;
        }

        Width = profile.videoFrameWidth;
        Height = profile.videoFrameHeight;
        VideoFrameRate = profile.videoFrameRate;
        VideoBitRate = profile.videoBitRate;
        AudioSampleRate = profile.audioSampleRate;
        AudioBitRate = profile.audioBitRate;
        VideoCodec = profile.videoCodec;
        AudioCodec = profile.audioCodec;
        UseHevc = VideoCodec == MediaRecorder.VideoEncoder.HEVC;
        // UseHevc must be set before this line, because the description includes the codec name.
        Description = BuildMaxQualityDescription(Width, Height, VideoFrameRate, VideoBitRate, UseHevc);
        EnmShow = "MAX";
    }

    /**
     * Bit rates and audio values are not checked. Negative sizes that were clamped to zero during
     * deserialization make this return false.
     */
    public boolean IsValid() {
        return Width > 0 && Height > 0 && VideoFrameRate > 0;
    }

}
