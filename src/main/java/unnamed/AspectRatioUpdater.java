/*
 * Resizes the AutoTexture view to match the service's current screen orientation. Its layout
 * params are set to fill the parent in both orientations. In portrait it passes the preview's
 * swapped dimensions to setSize, and in landscape it passes zeros. It then re-applies the params,
 * requests a layout and logs the preview size. Any exception is caught and passed to the service's
 * error log, so a failed resize never propagates out of run.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.selvitro.BVRUltimate.MainService;

/**
 * Runnable used by MainService to update the AutoTexture's aspect ratio and
 * layout parameters based on current device orientation.
 */
public final class AspectRatioUpdater implements Runnable {

    public final MainService service;

    public AspectRatioUpdater(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService instance = this.service;
        MainService running = MainService.instance;

        try {
            boolean landscape = instance.getResources()
                    .getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE;

            ViewGroup.LayoutParams params = instance.autoTexture.getLayoutParams();

            if (landscape) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                instance.autoTexture.setSize(0, 0);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Height goes first and width second, so a 1080x1920 preview yields setSize(1920,
                // 1080).
                instance.autoTexture.setSize(instance.previewView.getHeight(), instance.previewView.getWidth());
            }

            // Setting the params again and requesting layout makes the view apply the new size;
            // changing the params object alone does not trigger a relayout.
            instance.autoTexture.setLayoutParams(params);
            instance.autoTexture.requestLayout();

            instance.logDebug("AutoTexture aspect/layout: landscape=" + landscape +
                    " preview=" + instance.previewView.getWidth() + "x" + instance.previewView.getHeight()
            );

        } catch (Exception e) {
            instance.logError(e.toString());
        }
    }
}
