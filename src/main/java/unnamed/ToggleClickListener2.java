/*
 * On click, selects index 1 through CameraFragment.selectOnly when selectedButton is the same
 * instance as buttons[1], otherwise index 0, and only then runs the callback.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class ToggleClickListener2 implements View.OnClickListener {
  public final MaterialButton[] buttons;
  public final MaterialButton selectedButton;
  public final SelectionCallback callback;

  public ToggleClickListener2(CameraFragment fragment, MaterialButton[] buttons, MaterialButton selectedButton, SelectionCallback callback) {
    this.buttons = buttons;
    this.selectedButton = selectedButton;
    this.callback = callback;
  }

  @Override public void onClick(View view) {
    CameraFragment.selectOnly(this.buttons, this.selectedButton == this.buttons[1] ? 1 : 0);
    this.callback.run();
  }
}
