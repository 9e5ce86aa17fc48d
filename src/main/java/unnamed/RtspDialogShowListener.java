package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Gives the RTSP camera dialog's Connect button its handler once the dialog is shown, so invalid
 * entries keep the dialog open.
 */
public final class RtspDialogShowListener implements DialogInterface.OnShowListener {
    public final SavedCamera camera;
    public final CameraMapFragment fragment;
    public final AlertDialog dialog;
    public final Context context;
    public final CheckBox save;
    public final EditText urlField;
    public final EditText userField;
    public final EditText passField;
    public final EditText nameField;

    public RtspDialogShowListener(SavedCamera camera, CameraMapFragment fragment, AlertDialog dialog, Context context,
            CheckBox save, EditText urlField, EditText userField, EditText passField, EditText nameField) {
        this.camera = camera;
        this.fragment = fragment;
        this.dialog = dialog;
        this.context = context;
        this.save = save;
        this.urlField = urlField;
        this.userField = userField;
        this.passField = passField;
        this.nameField = nameField;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CameraSaveClickListener(camera, fragment,
                dialog, context, save, urlField, userField, passField, nameField));
    }
}
