/*
 * Highlights the button whose mode matches the service's currentMode. The buttons and modes arrays
 * are matched by index.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;

import com.selvitro.BVRUltimate.CameraXService;

public final class ToggleButtonHighlighter implements Runnable {
    public final ImageButton[] buttons;
    public final int[] modes;
    public final CameraXService service;

    public ToggleButtonHighlighter(CameraXService cameraXService, ImageButton[] buttons, int[] modes) {
        this.service = cameraXService;
        this.buttons = buttons;
        this.modes = modes;
    }

    @Override
    public final void run() {
        // The loop covers a fixed four entries, so both arrays need at least four. Null buttons
        // are skipped.
        for (int i = 0; i < 4; i++) {
            View view = this.buttons[i];
            if (view != null) {
                boolean selected = this.service.currentMode == this.modes[i];
                view.setSelected(selected);
                // Selected and unselected buttons get one of two fixed color ints as their
                // background tint.
                view.setBackgroundTintList(ColorStateList.valueOf(selected ? -16749236 : -13484209));
            }
        }
    }
}
