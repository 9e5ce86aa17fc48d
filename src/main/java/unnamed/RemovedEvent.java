/*
 * Immutable event wrapping a removed TrackedItem; toString prints it as Removed[item].
 */
package unnamed;

public final class RemovedEvent {
    public final TrackedItem item;

    public RemovedEvent(final TrackedItem item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Removed[" + this.item + "]";
    }
}
