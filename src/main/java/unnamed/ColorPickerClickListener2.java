/*
 * On click, builds a color picker dialog titled "Text color" and seeds it from the first slot of a
 * shared color array. The Apply action goes to a TextColorSelectedListener that holds the button
 * and that same array. When the listener is not used from an activity, the dialog window gets an
 * overlay window type before it is shown. Any failure while building or showing the dialog is
 * logged and swallowed, so a click never throws.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selvitro.BVRUltimate.CameraXService;
import com.flask.colorpicker.ColorPickerView;

public final class ColorPickerClickListener2 implements View.OnClickListener {

    /**
     * Element 0 seeds the picker, and the same array reference goes to the Apply listener, so both
     * work on one slot.
     */
    public final int[] selectedColor;

    public final Button colorButton;

    /**
     * False means the dialog is shown outside an activity, which switches on the overlay window
     * type below.
     */
    public final boolean inActivity;

    public final ContextThemeWrapper themedContext;

    public ColorPickerClickListener2(ContextThemeWrapper contextThemeWrapper, int[] selectedColor, Button button, boolean inActivity) {
        this.themedContext = contextThemeWrapper;
        this.selectedColor = selectedColor;
        this.colorButton = button;
        this.inActivity = inActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContextThemeWrapper contextThemeWrapper = this.themedContext;
        int[] colors = this.selectedColor;
        Button button = this.colorButton;
        CameraXService service = CameraXService.instance;
        try {
            ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.newInstance(contextThemeWrapper);
            ColorPickerView colorPickerView = pickerBuilder.colorPicker;
            AlertDialogBuilder builder = pickerBuilder.dialogBuilder;
            builder.setTitle("Text color");
            // An empty array throws here, and the outer catch logs it.
            pickerBuilder.setFirstColor(colors[0]);
            colorPickerView.setRenderer(ColorPickerRenderer.create(1));
            colorPickerView.setDensity(12);
            // Wires the Apply label to a listener that gets the button and the shared color array.
            pickerBuilder.show("Apply", new TextColorSelectedListener(button, colors));
            builder.setNegativeButton("Cancel", new ColorPickerCancelListener());
            Dialog dialog = pickerBuilder.build();
            boolean inActivity = this.inActivity;
            try {
                if (!inActivity) {
                    // Outside an activity the dialog needs an overlay window type.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // 2038 is TYPE_APPLICATION_OVERLAY, used from API 26 on; older releases
                        // get type 2007 instead.
                        window.setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2007);
                    }
                }
                dialog.show();
            } catch (Throwable th) {
                // Errors from setType or show, such as a refused overlay window, are logged here
                // instead of ending the click handler.
                Log.e("BVRUltimateTAG:X:", "Car Mode text color picker failed", th);
            }
        } catch (Throwable th2) {
            Log.e("BVRUltimateTAG:X:", "Car Mode text color picker failed", th2);
        }
    }
}
