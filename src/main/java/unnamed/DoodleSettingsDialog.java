package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Asks for the pen colour and width of drawing on the screen; OK hands them to
 * DoodleSettingsConfirmListener, which lays the drawing surface over the screen.
 */
public final class DoodleSettingsDialog implements Runnable {
    public final RecordingController serviceHolder;

    public DoodleSettingsDialog(RecordingController serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    @Override
    public void run() {
        ScreenRecordService service = serviceHolder.service;
        Context context = new ContextThemeWrapper(service, android.R.style.Theme_Material_Light_Dialog);

        // Spinner positions index these arrays, so names and values stay in the same order.
        String[] colorNames = {"Red", "Blue", "Green", "Yellow", "Black", "White"};
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.BLACK, Color.WHITE};
        Spinner colorSpinner = new Spinner(context);
        colorSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, colorNames));

        String[] widthNames = {"Thin", "Medium", "Thick"};
        float[] widths = {5f, 10f, 20f};
        Spinner widthSpinner = new Spinner(context);
        widthSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, widthNames));
        widthSpinner.setSelection(1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        layout.addView(colorSpinner);
        layout.addView(widthSpinner);

        Dialog dialog = new AlertDialog.Builder(context).setView(layout).setTitle("Draw on screen")
                .setPositiveButton("OK", new DoodleSettingsConfirmListener(service, colors, colorSpinner, widths, widthSpinner))
                .setNegativeButton("Cancel", null)
                .create();
        // A service has no activity window, so the dialog takes an overlay window type.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }
}
