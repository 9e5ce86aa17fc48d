/*
 * Waits until the alert dialog is shown, because its buttons exist only then. It then gives the
 * positive button a listener that receives the fragment, the dialog and both text fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

// Replaces the positive button's click handling once the dialog is shown.
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CameraMapFragment owner;
    public final AlertDialog dialog;
    public final EditText titleInput;
    public final EditText messageInput;

    public DialogShowListener(CameraMapFragment owner, AlertDialog dialog, EditText titleInput, EditText messageInput) {
        this.owner = owner;
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.messageInput = messageInput;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Button -1 is DialogInterface.BUTTON_POSITIVE. A listener set directly on the button
        // stops the dialog from closing on its own, so the new listener decides when to dismiss
        // it.
        this.dialog.getButton(-1).setOnClickListener(new PositiveButtonListener(this.owner, this.dialog, this.titleInput, this.messageInput));
    }
}
