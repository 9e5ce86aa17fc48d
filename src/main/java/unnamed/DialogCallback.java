/*
 * Callback that applies a picked color to the service only while its color dialog is still
 * showing. It then updates the given button and refreshes the color preview.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.selvitro.BVRUltimate.MainService;

public final  class DialogCallback
implements IntResultCallback {
    public final MainService service;
    public final Button button;

    @Override
    public final void onResult(int color) {
        MainService mainService = this.service;
        Button button = this.button;
        Dialog dialog = mainService.colorDialog;
        if (dialog != null && dialog.isShowing()) {
            // Forces the alpha byte to fully opaque whatever the picked value carried, e.g.
            // 0x3366CC becomes 0xFF3366CC.
            mainService.selectedColor = 0xFF000000 | color;
            mainService.updateColorButton(button);
            mainService.refreshColorPreview();
        }
    }

    public DialogCallback(MainService mainService, Button button) {
        this.service = mainService;
        this.button = button;
    }
}
