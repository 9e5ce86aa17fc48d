package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Updates the smart AI buttons of the Car Mode dialog when the button is checked or unchecked.
 */
public final class CameraCheckedListener implements ButtonCheckedListener {
    public final SmartControlsUpdater update;

    public CameraCheckedListener(SmartControlsUpdater update) {
        this.update = update;
    }

    @Override
    public final void onChecked(MaterialButton button, boolean checked) {
        update.run();
    }
}
