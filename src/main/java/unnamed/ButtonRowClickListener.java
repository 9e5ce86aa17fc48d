package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * A button of a choice row in the Car Mode dialog: checks it and unchecks the others.
 */
public final class ButtonRowClickListener implements View.OnClickListener {
    public final MaterialButton[] buttons;
    public final int index;

    public ButtonRowClickListener(CameraFragment fragment, MaterialButton[] buttons, int index) {
        this.buttons = buttons;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment.selectOnly(buttons, index);
    }
}
