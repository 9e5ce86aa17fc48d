package unnamed;

/**
 * What MainService reports to the screens that poll it: the recording time shown next to the
 * button and a state code. 1 init, 2 idle or listening, 3 recording, 4 starting, 6 error,
 * 8 stopping, 9 snapshots, 13 motion detection, 17 paused, 18 recording on motion or audio-only
 * recording, 19 preview, 20 audio sensor.
 */
public final class DeviceInfo {
    public String recordingTime;
    public int state;

    public DeviceInfo(String recordingTime, int state) {
        this.recordingTime = recordingTime;
        this.state = state;
    }
}
