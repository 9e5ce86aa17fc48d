/*
 * Runnable that shows a zoom factor on the service's zoom label with two decimals; for example,
 * 1.5 becomes ZOOM:1.50x. Any exception from formatting or setting the text is logged through the
 * service instead of propagating.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.Locale;

public final class ZoomLabelUpdater implements Runnable {

    public final MainService service;
    public final float       zoom;

    public ZoomLabelUpdater(MainService service, float zoom) {
        this.service = service;
        this.zoom  = zoom;
    }

    @Override
    public final void run() {
        try {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            String zoomStr = "ZOOM:".concat(java.lang.String.format(Locale.US, "%.2fx", zoom));
            service.zoomLabel.setText(zoomStr);
        } catch (Exception e) {
            String errstr = "" + e.toString();
            MainService current = MainService.instance;
            service.logMessage(errstr);
        }
    }
}
