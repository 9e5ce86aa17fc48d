/*
 * Returns the service's record button to the unpressed state with the label Record. It does
 * nothing when the button is null, and it logs any exception through the service instead of
 * throwing.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.material.button.MaterialButton;

public final class ResetRecordButtonTask implements Runnable {
    public final MainService activity;

    public ResetRecordButtonTask(MainService mainService) {
        this.activity = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.activity;
        try {
            MaterialButton button = mainService.recordButton;
            if (button != null) {
                button.setPressed(false);
                mainService.recordButton.setText("Record");
            }
        } catch (Exception e) {
            String message = e.toString();
            MainService current = MainService.instance;
            mainService.logError(message);
        }
    }
}
