package unnamed;

import com.google.android.material.button.MaterialButton;

/** When the third button is checked, resets the selection and unchecks the toggle; enables the other buttons and the toggle only when neither checked nor locked. */
public final class ButtonStateUpdater implements Runnable {
  public final MaterialButton[] allButtons;
  public final MaterialButton[] otherButtons;
  public final MaterialButton toggleButton;
  public final boolean locked;
  public ButtonStateUpdater(CameraFragment fragment, MaterialButton[] allButtons, MaterialButton[] otherButtons, MaterialButton liteButton, boolean locked) {
    this.allButtons = allButtons;
    this.otherButtons = otherButtons;
    this.toggleButton = liteButton;
    this.locked = locked;
  }
  @Override public void run() {
    // allButtons needs at least three entries. The checked state at index 2 drives both the reset
    // and the enabling below.
    boolean quickTuneChecked = this.allButtons[2].isChecked();
    if (quickTuneChecked) { CameraFragment.selectOnly(this.otherButtons, 0); this.toggleButton.setChecked(false); }
    // Starts at 1, so the first of otherButtons, the one selectOnly picks, keeps its enabled
    // state.
    for (int i = 1; i < this.otherButtons.length; i++) { this.otherButtons[i].setEnabled(!quickTuneChecked && !this.locked); }
    this.toggleButton.setEnabled(!quickTuneChecked && !this.locked);
  }
}
