/*
 * Holds a state value created with initial value 0L and constructs a StateObserver over it.
 */
package unnamed;

public final class StateHolder2 {
    public final ObservableValue state;
    public StateHolder2() {
        state = StateFlowFactory.create(0L);
        new StateObserver(state);
        StateFlowFactory.create(0L);
    }
}
