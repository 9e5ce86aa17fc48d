/*
 * Pairs a recording configuration with a new StateTracker created for each session.
 */
package unnamed;

public final class SessionState {
    public final RecordingState config;
    public final StateTracker state;

    public SessionState(RecordingState recordingState) {
        config = recordingState;
        state = new StateTracker();
    }

}
