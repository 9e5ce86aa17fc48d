package unnamed;

/**
 * Frame size chosen for a screen recording: the real screen size, shrunk to the camcorder
 * profile when the screen is larger.
 */
public final class DeviceInfo$Builder {
    public final int width;
    public final int height;

    public DeviceInfo$Builder(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
