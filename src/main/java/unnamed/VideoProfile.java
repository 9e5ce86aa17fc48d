package unnamed;

import java.io.Serializable;

/**
 * One stored video quality of a camera: the CamcorderProfile quality id, its display name, and the
 * frame size, frame rate and bit rates it records with. Lists of it are kept serialized in the
 * preferences.
 */
public class VideoProfile implements Serializable {
    public int id;
    public String name;
    public int height;
    public int width;
    public int frameRate;
    public int videoBitRate;
    public int audioSampleRate;
    public int audioBitRate;

    public VideoProfile(int id, String name, int height, int width, int frameRate, int videoBitRate,
                        int audioSampleRate, int audioBitRate) {
        this.id = id;
        this.name = name;
        this.height = height;
        this.width = width;
        this.frameRate = frameRate;
        this.videoBitRate = videoBitRate;
        this.audioSampleRate = audioSampleRate;
        this.audioBitRate = audioBitRate;
    }
}
