/*
 * Reports as a Boolean whether the helper's recording state is active: TRUE when it is not stopped
 * or is paused, otherwise FALSE.
 */
package unnamed;

public final class ConditionCheck implements ValueProducer {
    public final RoomInvalidationHelper viewModelHolder;

    public ConditionCheck(RoomInvalidationHelper roomInvalidationHelper) {
        this.viewModelHolder = roomInvalidationHelper;
    }

    @Override
    public final Object invoke() {
        RecordingState recordingState = this.viewModelHolder.database;
        if (!recordingState.isStopped() || recordingState.isPaused()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
