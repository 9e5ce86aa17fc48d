/*
 * Applies the UI state that follows a toggle of the third entry in buttons. Checking it snapshots
 * the nine group buttons' checked states and the text field into the one-element arrays, leaves
 * only mapButton checked, and clears the text. Unchecking restores that snapshot. Either way it
 * re-enables every control, sets the action button and label, and runs onDone last. The arrays
 * come from the constructor caller, so the snapshot survives from one run to the next.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ButtonGroupUpdater implements Runnable {
    public final MaterialButton[] buttons;
    /**
     * savedFlags[0] is true while a snapshot is held; it is the only link between a check run and
     * the later uncheck run that restores it.
     */
    public final boolean[] savedFlags;
    public final MaterialButton[] groupButtons;
    public final boolean[] hasSelection;
    public final String[] savedText;
    public final EditText textField;
    public final MaterialButton mapButton;
    public final MaterialButton[] extraButtons;
    public final MaterialButton toggleButton;
    public final Button actionButton;
    public final boolean actionAllowed;
    public final boolean actionBlocked;
    public final TextView label;
    public final CheckAllSelectedTask onDone;

    @Override // java.lang.Runnable
    public void run() {
        boolean vChecked = buttons[2].isChecked();
        // Checking the third button saves the group state and selects the map button; unchecking restores it
        if (vChecked) {
            // A second check while a snapshot is held does nothing here, so the first saved state
            // is not overwritten by the map-only selection.
            if (!savedFlags[0]) {
                for (int i = 0; i < 9; i++) {
                    hasSelection[i] = groupButtons[i].isChecked();
                }
                savedText[0] = textField.getText().toString();
                savedFlags[0] = true;
                for (int i = 0; i < 9; i++) {
                    groupButtons[i].setChecked(groupButtons[i] == mapButton);
                }
                textField.setText("");
            }
        } else if (savedFlags[0]) {
            savedFlags[0] = false;
            for (int i = 0; i < 9; i++) {
                groupButtons[i].setChecked(hasSelection[i]);
            }
            textField.setText(savedText[0]);
        }
        // Enabling is unconditional; groupButtons must hold at least 9 entries and extraButtons at
        // least 3, or these loops throw.
        for (int i = 0; i < 9; i++) {
            groupButtons[i].setEnabled(true);
        }
        for (int i = 0; i < 3; i++) {
            extraButtons[i].setEnabled(true);
        }
        toggleButton.setEnabled(true);
        textField.setEnabled(true);
        // Enabled only when allowed and not blocked, e.g. actionAllowed=true with
        // actionBlocked=true leaves it disabled.
        actionButton.setEnabled(actionAllowed && !actionBlocked);
        label.setText(vChecked ? "Show on video · Dual defaults to Map" : "Show on video");
        // Runs after all checked states, text and enablement are final, so onDone sees the updated
        // controls.
        onDone.run();
    }

    public ButtonGroupUpdater(MaterialButton[] buttons, boolean[] savedFlags, MaterialButton[] groupButtons, boolean[] hasSelection, String[] savedText, EditText textField, MaterialButton mapButton, MaterialButton[] extraButtons, MaterialButton toggleButton, Button actionButton, boolean actionAllowed, boolean actionBlocked, TextView label, CheckAllSelectedTask onDone) {
        this.buttons = buttons;
        this.savedFlags = savedFlags;
        this.groupButtons = groupButtons;
        this.hasSelection = hasSelection;
        this.savedText = savedText;
        this.textField = textField;
        this.mapButton = mapButton;
        this.extraButtons = extraButtons;
        this.toggleButton = toggleButton;
        this.actionButton = actionButton;
        this.actionAllowed = actionAllowed;
        this.actionBlocked = actionBlocked;
        this.label = label;
        this.onDone = onDone;
    }
}
