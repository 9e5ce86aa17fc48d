/*
 * Rotates the service's preview view about its center and notifies the service, but skips this if
 * the view was replaced or removed.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class ViewRotationTask implements Runnable {

    public final MainService service;
    public final View view;

    public ViewRotationTask(MainService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public final void run() {

        MainService service = this.service;
        View view = this.view;

        MainService instance = MainService.instance;
        if (service.previewView == view && !service.previewRemoved) {
            // The pivot sits at half the width and height, so a 200 by 100 view turns about (100,
            // 50).
            view.setPivotX(view.getWidth() / 2.0f);
            view.setPivotY(view.getHeight() / 2.0f);
            view.setRotation(service.previewRotation);
            service.onPreviewRotated();
        }

    }
}
