/*
 * Immutable pair of a media route dialog and its RouteHelper, kept so they can be used together
 * later.
 */
package unnamed;

public final class MediaRouteHolder {
    public final androidx.mediarouter.app.d dialog;
    public final RouteHelper helper;

    public MediaRouteHolder(androidx.mediarouter.app.d dialog, RouteHelper helper) {
        this.dialog = dialog;
        this.helper = helper;
    }
}
