/*
 * Save handler for an add-webcam dialog. It parses latitude and longitude from their text fields,
 * then stores a public webcam with the name, the URL and the spinner's selected position. After
 * that it closes the dialog, adds a marker to the fragment's map and confirms with a toast. Any
 * IllegalArgumentException, including a NumberFormatException from a bad coordinate, is shown in
 * an error dialog and leaves the input dialog open.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public final class WebcamSaveClickListener implements View.OnClickListener {
    public final RecordingsFragment map;
    public final EditText latitudeField;
    public final EditText longitudeField;
    public final Context context;
    public final EditText nameField;
    public final EditText urlField;
    public final Spinner typeSpinner;
    public final AlertDialog dialog;

    /**
     * The EditText arguments arrive in the order latitude, longitude, name, URL.
     */
    public WebcamSaveClickListener(RecordingsFragment map, AlertDialog dialog, Context context, EditText editText, EditText editText2, EditText editText3, EditText editText4, Spinner spinner) {
        this.map = map;
        this.latitudeField = editText;
        this.longitudeField = editText2;
        this.context = context;
        this.nameField = editText3;
        this.urlField = editText4;
        this.typeSpinner = spinner;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecordingsFragment recordingsFragment = WebcamSaveClickListener.this.map;
        EditText editText = WebcamSaveClickListener.this.latitudeField;
        EditText editText2 = WebcamSaveClickListener.this.longitudeField;
        Context context = WebcamSaveClickListener.this.context;
        EditText editText3 = WebcamSaveClickListener.this.nameField;
        EditText editText4 = WebcamSaveClickListener.this.urlField;
        Spinner spinner = WebcamSaveClickListener.this.typeSpinner;
        Dialog dialog = WebcamSaveClickListener.this.dialog;
        try {
            // An empty or non-numeric coordinate throws NumberFormatException, a subclass of
            // IllegalArgumentException, and is caught below.
            double parseDouble = Double.parseDouble(editText.getText().toString().trim());
            double parseDouble2 = Double.parseDouble(editText2.getText().toString().trim());
            // Name and URL are passed untrimmed, and the type is the spinner's zero-based
            // position, not its label.
            PublicWebcam webcam = WebcamStore.addWebcam(context, editText3.getText().toString(), editText4.getText().toString(), parseDouble, parseDouble2, spinner.getSelectedItemPosition());
            // The dialog is dismissed only after the store call succeeds, so a failed save keeps
            // the user's input on screen.
            dialog.dismiss();
            recordingsFragment.addWebcamMarker(webcam.getId(), webcam.latitude, webcam.longitude);
            Toast.makeText(context, "Saved public webcam to map", 0).show();
        } catch (IllegalArgumentException e) {
            // The exception's own message becomes the error dialog's text.
            new AlertDialog.Builder(context).setTitle("Cannot add webcam").setMessage(e.getMessage()).setPositiveButton("OK", null).show();
        }
    }
}
