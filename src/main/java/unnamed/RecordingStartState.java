package unnamed;

/**
 * The RTSP recording start that is waiting to complete; pending is cleared under lock when the
 * start fails.
 */
public final class RecordingStartState {
    public final Object lock = new Object();
    public Object pending;
}
