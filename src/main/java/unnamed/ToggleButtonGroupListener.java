/*
 * Click handler over four material buttons that unchecks the first and checks the other three,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class ToggleButtonGroupListener implements View.OnClickListener {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;

    public ToggleButtonGroupListener(MaterialButton button1, MaterialButton button2, MaterialButton button3, MaterialButton button4) {
        this.firstButton = button1;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
    }

    @Override
    public final void onClick(View view) {
        // Every click sets the same states, so clicks after the first change nothing unless the
        // buttons were changed elsewhere in between.
        firstButton.setChecked(false);
        secondButton.setChecked(true);
        thirdButton.setChecked(true);
        fourthButton.setChecked(true);
    }
}
