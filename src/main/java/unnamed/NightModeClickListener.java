package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * A night vision choice of the Car Mode dialog. Low light and Both use the native low-light
 * boost, which cannot run with the flashlight, so they turn the flashlight button off.
 */
public final class NightModeClickListener implements View.OnClickListener {
    public final MaterialButton[] buttons;
    public final MaterialButton button;
    public final MaterialButton torch;

    public NightModeClickListener(CameraFragment fragment, MaterialButton[] buttons, MaterialButton button, MaterialButton torch) {
        this.buttons = buttons;
        this.button = button;
        this.torch = torch;
    }

    @Override
    public final void onClick(View view) {
        int index = 0;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == button) {
                index = i;
            }
        }
        CameraFragment.selectOnly(buttons, index);
        if (index >= 2 && torch.isChecked()) {
            torch.setChecked(false);
        }
    }
}
