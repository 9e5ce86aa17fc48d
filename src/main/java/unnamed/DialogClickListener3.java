/*
 * Dialog button handler that runs an ImageDeleteTask, built from the owner's fragment, on a
 * DeleteRequest of the selected and all files; the pressed button is not checked.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final DeleteConfirmListener2 dialogOwner;

    public DialogClickListener3(DeleteConfirmListener2 owner) {
        this.dialogOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteRequest task = new DeleteRequest(dialogOwner.selectedFiles, dialogOwner.allFiles);
        ImageDeleteTask deleteTask = new ImageDeleteTask(dialogOwner.menuListener.fragment);
        deleteTask.execute(task);
    }
}
