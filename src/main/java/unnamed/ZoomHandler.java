/*
 * Applies a zoom factor in the media viewer: paging stays enabled up to 1.01, and above that it is
 * disabled and the factor is shown as overlay text, for example "2.0× Zoom" at 2.0.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.util.Locale;

/**
 * Disables paging while zoomed in and shows the current zoom factor.
 */
public final class ZoomHandler {
    public final BvrMediaViewerActivity activity;

    public ZoomHandler(BvrMediaViewerActivity activity) {
        this.activity = activity;
    }

    public final void applyZoom(float zoom) {
        final BvrMediaViewerActivity ab = this.activity;
        ab.pager.setUserInputEnabled(zoom <= 1.01f);
        if (zoom > 1.01f) {
            ab.showOverlayText(String.format(Locale.US, "%.1f× Zoom", zoom));
        }
    }
}
