package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Updates the overlay buttons of the Car Mode dialog when the button is checked or unchecked.
 */
public final class OverlayStateCheckedListener implements ButtonCheckedListener {
    public final ButtonGroupUpdater update;

    public OverlayStateCheckedListener(ButtonGroupUpdater update) {
        this.update = update;
    }

    @Override
    public final void onChecked(MaterialButton button, boolean checked) {
        update.run();
    }
}
