/*
 * Holds one StateModel reference, set at construction and final.
 */
package unnamed;

public final class StateHolder {
    public final StateModel state;

    public StateHolder(StateModel state) {
        this.state = state;
    }
}
