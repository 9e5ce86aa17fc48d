/*
 * Creates one EditTextBinder for the given EditText and keeps it in helper.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextHelper {
    public final EditTextBinder helper;

    public EditTextHelper(EditText editText) {
        super();
        this.helper = new EditTextBinder(editText);
    }
}
