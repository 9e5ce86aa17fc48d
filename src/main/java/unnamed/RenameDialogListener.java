/*
 * Dialog click handler that trims the text field and passes it to the fragment's searchPlace.
 * Blank or whitespace-only input does nothing, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class RenameDialogListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment callback;
    public final EditText inputField;

    public RenameDialogListener(CameraMapFragment callback, EditText inputField) {
        this.callback = callback;
        this.inputField = inputField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = inputField.getText().toString().trim();
        if (!text.isEmpty()) {
            callback.searchPlace(text);
        }
    }
}
