package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * A camera choice of the Car Mode dialog (wide, main lens, dual): checks it and updates the
 * night and torch buttons, which dual turns off.
 */
public final class CameraSelectionClickListener implements View.OnClickListener {
    public final MaterialButton[] buttons;
    public final int index;
    public final ButtonStateUpdater dualState;

    public CameraSelectionClickListener(CameraFragment fragment, MaterialButton[] buttons, int index, ButtonStateUpdater dualState) {
        this.buttons = buttons;
        this.index = index;
        this.dualState = dualState;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment.selectOnly(buttons, index);
        dualState.run();
    }
}
