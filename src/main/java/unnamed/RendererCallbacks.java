package unnamed;

/**
 * The owner of a RecordableSurfaceView's drawing; the view keeps it only weakly.
 */
public interface RendererCallbacks {
}
