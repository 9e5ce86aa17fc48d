package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Saves the entered YouTube link and reopens the videos. A URL that names no video keeps the
 * dialog open with the reason on the URL field.
 */
public final class PositiveButtonListener implements View.OnClickListener {
    public final CameraMapFragment owner;
    public final AlertDialog dialog;
    public final EditText titleInput;
    public final EditText messageInput;

    public PositiveButtonListener(CameraMapFragment owner, AlertDialog dialog, EditText titleInput, EditText messageInput) {
        this.owner = owner;
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.messageInput = messageInput;
    }

    @Override
    public final void onClick(View view) {
        try {
            UnlocatedYouTubeStore.saveUnlocatedYouTube(owner.requireContext(), titleInput.getText().toString(),
                    messageInput.getText().toString());
        } catch (IllegalArgumentException e) {
            messageInput.setError(e.getMessage());
            return;
        }
        dialog.dismiss();
        owner.updateVideoCount();
        owner.showVideosDialog();
    }
}
