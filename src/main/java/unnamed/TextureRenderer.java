package unnamed;

/**
 * Renderer of a RecordableSurfaceView. targetFrameRate is the rate it draws at; prepareRecorder
 * sets it above the recording rate so no frame of the recording is missed.
 */
public class TextureRenderer {
    public volatile float targetFrameRate = 60.0f;
}
