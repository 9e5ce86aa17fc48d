/*
 * Holds a single RecordingCallback reference fixed at construction.
 */
package unnamed;

public final class RecordingCallbackAdapter {

    public final RecordingCallback callback;

    public RecordingCallbackAdapter(RecordingCallback recordingCallback) {
        callback = recordingCallback;
    }
}
