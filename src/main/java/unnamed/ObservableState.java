/*
 * Holds a HoveredItem source plus a mutable dirty flag that starts false.
 */
package unnamed;

public final class ObservableState implements StateHolder {
    public boolean dirty;
    public final HoveredItem source;

    public ObservableState(HoveredItem source) {
        this.source = source;
    }
}
