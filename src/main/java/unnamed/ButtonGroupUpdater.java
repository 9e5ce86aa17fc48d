package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Applies the third button's checked state to a nine-button group and a text field, then
 * re-enables every control.
 */
public final class ButtonGroupUpdater implements Runnable {
    public final MaterialButton[] buttons;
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
        boolean[] zArr = savedFlags;
        MaterialButton[] materialButtonArr = groupButtons;
        boolean[] zArr2 = hasSelection;
        String[] strArr = savedText;
        EditText editText = textField;
        // Checking the third button saves the group state and selects the map button; unchecking restores it
        if (vChecked) {
            // savedFlags[0] marks that a snapshot is held. It stops a repeated check from
            // overwriting the saved state with the map-only selection.
            if (!zArr[0]) {
                // groupButtons and hasSelection must each hold at least nine entries.
                for (int i = 0; i < 9; i++) {
                    zArr2[i] = materialButtonArr[i].isChecked();
                }
                strArr[0] = editText.getText().toString();
                zArr[0] = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    // This is an identity comparison, so only the exact mapButton instance ends up
                    // checked.
                    materialButtonArr[i2].setChecked(materialButtonArr[i2] == mapButton);
                }
                editText.setText("");
            }
        } else if (zArr[0]) {
            // The snapshot is restored only if one exists. The flag is cleared so the restore
            // happens once.
            zArr[0] = false;
            for (int i3 = 0; i3 < 9; i3++) {
                materialButtonArr[i3].setChecked(zArr2[i3]);
            }
            editText.setText(strArr[0]);
        }
        for (int i4 = 0; i4 < 9; i4++) {
            materialButtonArr[i4].setEnabled(true);
        }
        // extraButtons must hold at least three entries.
        for (int i5 = 0; i5 < 3; i5++) {
            extraButtons[i5].setEnabled(true);
        }
        toggleButton.setEnabled(true);
        editText.setEnabled(true);
        // The action button is enabled only when the action is allowed and not blocked.
        actionButton.setEnabled(actionAllowed && !actionBlocked);
        String str = vChecked ? "Show on video · Dual defaults to Map" : "Show on video";
        label.setText(str);
        // onDone runs last, after all state has been applied.
        onDone.run();
    }

    public ButtonGroupUpdater(MaterialButton[] materialButtonArr, boolean[] zArr, MaterialButton[] materialButtonArr2, boolean[] zArr2, String[] strArr, EditText editText, MaterialButton materialButton, MaterialButton[] materialButtonArr3, MaterialButton materialButton2, Button button, boolean z, boolean z2, TextView textView, CheckAllSelectedTask checkAllSelectedTask) {
        this.buttons = materialButtonArr;
        this.savedFlags = zArr;
        this.groupButtons = materialButtonArr2;
        this.hasSelection = zArr2;
        this.savedText = strArr;
        this.textField = editText;
        this.mapButton = materialButton;
        this.extraButtons = materialButtonArr3;
        this.toggleButton = materialButton2;
        this.actionButton = button;
        this.actionAllowed = z;
        this.actionBlocked = z2;
        this.label = textView;
        this.onDone = checkAllSelectedTask;
    }
}
