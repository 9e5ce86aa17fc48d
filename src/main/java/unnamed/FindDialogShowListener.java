package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Gives the Find cameras dialog's search button its handler once the dialog is shown, so an empty
 * entry keeps the dialog open.
 */
public final class FindDialogShowListener implements DialogInterface.OnShowListener {
    public final CameraMapFragment fragment;
    public final AlertDialog dialog;
    public final CheckBox includePublic;
    public final EditText input;
    public final Spinner radius;

    public FindDialogShowListener(CameraMapFragment fragment, AlertDialog dialog, CheckBox includePublic, EditText input,
            Spinner radius) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.includePublic = includePublic;
        this.input = input;
        this.radius = radius;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            String query = input.getText().toString().trim();
            if (query.isEmpty()) {
                input.setError("Enter a city or address");
                return;
            }
            fragment.applyFindOptions(radius, includePublic);
            dialog.dismiss();
            fragment.searchPlace(query);
        });
    }
}
