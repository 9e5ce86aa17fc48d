/*
 * Forwards the start and finish callbacks of an int event to a handler, together with a fixed
 * name. Both callbacks are dropped when the name or the handler is null.
 */
package unnamed;

public final class NamedObserver extends IntEventCallback {
    public final String name;
    public final NamedEventHandler handler;

    public NamedObserver(String str, NamedEventHandler namedEventHandler) {
        this.name = str;
        this.handler = namedEventHandler;
    }

    @Override // unnamed.IntEventCallback
    public final void onEventStarted(int i) {
        String str = this.name;
        // A missing name or handler turns the callback into a silent no-op, with no error raised.
        if (str == null || this.handler == null) {
            return;
        }
        this.handler.onEventStarted(i, str);
    }

    @Override // unnamed.IntEventCallback
    public final void onEventFinished(int i) {
        String str = this.name;
        if (str == null || this.handler == null) {
            return;
        }
        this.handler.onEventFinished(i, str);
    }
}
