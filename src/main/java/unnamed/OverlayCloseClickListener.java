package unnamed;

import android.view.View;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * The close button of an overlay removes the overlay's window.
 */
public final class OverlayCloseClickListener implements View.OnClickListener {
    public final ScreenRecordService service;
    public final View container;

    public OverlayCloseClickListener(ScreenRecordService service, View container) {
        this.service = service;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        this.service.removeWindow(this.container);
        this.service.overlayViews.remove(this.container);
    }
}
