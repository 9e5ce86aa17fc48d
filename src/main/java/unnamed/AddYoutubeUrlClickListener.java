package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a name and a YouTube video URL to keep among the saved links.
 */
public final class AddYoutubeUrlClickListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;

    public AddYoutubeUrlClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (!fragment.isAdded()) {
            return;
        }
        Context context = fragment.requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(fragment.dp(16.0F), fragment.dp(8.0F), fragment.dp(16.0F), fragment.dp(8.0F));
        EditText nameField = new EditText(context);
        nameField.setSingleLine(true);
        nameField.setHint("Name (optional)");
        layout.addView(nameField);
        EditText urlField = new EditText(context);
        urlField.setSingleLine(true);
        urlField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlField.setHint("https://www.youtube.com/watch?v=...");
        layout.addView(urlField);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Add YouTube URL").setView(layout)
                .setPositiveButton("Save", null).setNegativeButton("Cancel", null).create();
        dialog.setOnShowListener(new DialogShowListener(fragment, dialog, nameField, urlField));
        dialog.show();
    }
}
