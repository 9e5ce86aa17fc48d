/*
 * Invoked with a PlayerListener, it passes the owner's current error to that listener's
 * onPlayerErrorChanged.
 */
package unnamed;

public final class ErrorChangedConsumer implements Consumer3 {
    public final CursorSource owner;

    public ErrorChangedConsumer(CursorSource cursorSource) {
        this.owner = cursorSource;
    }

    @Override // unnamed.Consumer3
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onPlayerErrorChanged(this.owner.error);
    }
}
