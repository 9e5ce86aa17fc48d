package unnamed;

import com.selvitro.BVRUltimate.MainService;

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
            String zoomStr = "ZOOM:".concat(java.lang.String.format("", zoom));
            service.zoomLabel.setText(zoomStr);
        } catch (Exception e) {
            String errstr = "" + e.toString();
            MainService current = MainService.instance;
            service.logMessage(errstr);
        }
    }
}
