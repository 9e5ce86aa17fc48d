package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * A camera choice of the Car Mode dialog once all its rows exist: checks it, then updates the
 * night and torch buttons, the smart AI buttons and the overlay buttons, in that order.
 */
public final class CameraButtonClickListener implements View.OnClickListener {
    public final MaterialButton[] buttons;
    public final int index;
    public final ButtonStateUpdater dualState;
    public final SmartControlsUpdater smartControls;
    public final ButtonGroupUpdater overlayState;

    public CameraButtonClickListener(CameraFragment fragment, MaterialButton[] buttons, int index, ButtonStateUpdater dualState,
                                     SmartControlsUpdater smartControls, ButtonGroupUpdater overlayState) {
        this.buttons = buttons;
        this.index = index;
        this.dualState = dualState;
        this.smartControls = smartControls;
        this.overlayState = overlayState;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment.selectOnly(buttons, index);
        dualState.run();
        smartControls.run();
        overlayState.run();
    }
}
