/*
 * Runs a dialog from the ScreenRecordService held by a RecordingController. The dialog has a
 * single-line text field and font, style and colour pickers. On OK, a TextOverlayClickListener
 * gets the service and all four widgets to read the choices. The dialog gets a system window type
 * so it can show from a service context, over other apps.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Runnable — displays an AlertDialog for overlay text input.
 */
public final class TextOverlayDialog implements Runnable {
    public final RecordingController serviceHolder;

    public TextOverlayDialog(RecordingController serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    @Override
    public void run() {
        ScreenRecordService service = serviceHolder.service;
        // A Service has no dialog theme of its own, so this wrapper styles the builder and every
        // widget created from it.
        Context context = new ContextThemeWrapper(service, android.R.style.Theme_Material_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        EditText textInput = new EditText(context);
        textInput.setHint("Enter your text");
        textInput.setTextColor(Color.BLACK);
        textInput.setBackgroundColor(Color.WHITE);
        textInput.setPadding(20, 20, 20, 20);
        textInput.setSingleLine();

        String[] textStyles = {"Normal", "Bold", "Italic"};
        final Spinner styleSpinner = new Spinner(context);
        ArrayAdapter<String> styleAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, textStyles);
        styleSpinner.setAdapter(styleAdapter);

        String[] textColors = {"Black", "Red", "Blue", "Green"};
        final Spinner colorSpinner = new Spinner(context);
        ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, textColors);
        colorSpinner.setAdapter(colorAdapter);

        // Labels appear in array order, so reordering them changes the position each selection
        // reports to whatever reads these spinners.
        String[] fontNames = {"Default", "Monospace", "Sans Serif", "Serif", "Matrix"};
        final Spinner fontSpinner = new Spinner(context);
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, fontNames);
        fontSpinner.setAdapter(fontAdapter);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        // Widgets stack top to bottom in the order added: text, font, style, colour.
        layout.addView(textInput);
        layout.addView(fontSpinner);
        layout.addView(styleSpinner);
        layout.addView(colorSpinner);

        // Cancel has no listener, so it only dismisses the dialog.
        builder.setView(layout).setTitle("Add Text Overlay").setPositiveButton("OK",
                new TextOverlayClickListener(service, textInput, styleSpinner, colorSpinner, fontSpinner))
                .setNegativeButton("Cancel", null);

        Dialog textInputDialog = builder.create();
        // 2038 is WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, required from API 26. Older
        // releases use 2002, TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            textInputDialog.getWindow().setType(2038);
        } else {
            textInputDialog.getWindow().setType(2002);
        }
        textInputDialog.show();
    }
}
