/*
 * Keeps an "all" toggle in sync: it ends up checked only when none of the first nine buttons is
 * checked and the text field holds nothing but whitespace.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

public final class CheckAllSelectedTask implements Runnable {
    public final MaterialButton[] buttons;
    public final MaterialButton allButton;
    public final EditText editText;

    public CheckAllSelectedTask(MaterialButton[] buttons, MaterialButton allButton, EditText editText) {
        this.buttons = buttons;
        this.allButton = allButton;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        MaterialButton[] materialButtonArr = this.buttons;
        MaterialButton materialButton = this.allButton;
        EditText editText = this.editText;
        int i = 0;
        while (true) {
            // Exactly nine buttons are scanned whatever the array length, so buttons must hold at
            // least nine entries. The text is trimmed, so "  " counts as empty.
            if (i >= 9) {
                z = editText.getText().toString().trim().isEmpty();
                break;
            } else {
                if (materialButtonArr[i].isChecked()) {
                    z = false;
                    break;
                }
                i++;
            }
        }
        materialButton.setChecked(z);
    }
}
