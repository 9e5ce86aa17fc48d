/*
 * Pairs the given dialog with a RouteItem callback. Both are fixed when the object is built.
 */
package unnamed;

public final class RouteSelectorHolder {
    public final androidx.mediarouter.app.d dialog;
    public final RouteItem callback;
    public RouteSelectorHolder(androidx.mediarouter.app.d dialog, RouteItem callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
