package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class ZoomInClickListener implements View.OnClickListener {
    public final CameraFragment2 owner;

    public ZoomInClickListener(final CameraFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // The command goes out only while the service runs and is bound; otherwise the click is
        // dropped.
        if (MainService.isRunning && owner.serviceBound.get()) {
            owner.service.handleCommand("ZoomIn");
        }
    }
}
