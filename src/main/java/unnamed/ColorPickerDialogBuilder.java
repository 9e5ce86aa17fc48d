/*
 * Builds a colour-picker dialog. newInstance creates a dialog builder and a vertical layout
 * holding the picker view. build then adds a lightness slider, plus an alpha slider when showAlpha
 * is set, seeds the picker and sliders from the colours array, and creates the dialog.
 * setFirstColor and show only take effect if they are called before build.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.selvitro.BVRUltimate.R;

public final class ColorPickerDialogBuilder {
    public AlertDialogBuilder dialogBuilder;
    public LinearLayout layout;
    /**
     * Five slots, all null until set. The number of leading non-null slots decides which slot
     * seeds the picker and the sliders.
     */
    public Integer[] colors;
    public ColorPickerView colorPicker;
    public LightnessSlider lightnessSlider;
    public boolean showAlpha;
    public AlphaSlider alphaSlider;

    public static ColorPickerDialogBuilder newInstance(Context context) {
        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder();
        builder.showAlpha = true;
        builder.colors = new Integer[]{null, null, null, null, null};
        // Adding 0.5 before the int cast rounds the pixel size to the nearest whole pixel; for
        // example, 15.6 becomes 16.
        int padding = (int) (context.getResources().getDimension(R.dimen.color_picker_padding) + 0.5F);
        int topPadding = (int) (context.getResources().getDimension(R.dimen.color_picker_padding_top) + 0.5F);
        AlertDialogBuilder dialogBuilder = builder.dialogBuilder = new AlertDialogBuilder(context, 0);
        LinearLayout layout = new LinearLayout(context);
        builder.layout = layout;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, topPadding, padding, padding);
        // Full width, zero height and weight 1, so the picker takes whatever height the sliders
        // added below leave free.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 1.0F;
        layout.addView(builder.colorPicker = new ColorPickerView(context), params);
        dialogBuilder.setView(layout);
        return builder;
    }

    public final AlertDialog3 build() {
        LinearLayout layout = this.layout;
        AlertDialogBuilder dialogBuilder = this.dialogBuilder;
        Context context = dialogBuilder.getContext();
        ColorPickerView colorPickerView = this.colorPicker;
        Integer[] colorsArray = this.colors;
        // This scan yields n/2, where n is the number of leading non-null slots. With only slot 0
        // set it gives 0. With slots 0–2 set, it stops at the null in slot 3 and gives 3/2 = 1.
        // With all five set, the last update gives (4+1)/2 = 2.
        Integer startIndex = 0;
        int length = colorsArray.length;
        int i = 0;
        scan:
        while (true) {
            if (i < length) {
                if (colorsArray[i] == null) {
                    startIndex = Integer.valueOf(i / 2);
                    break scan;
                } else {
                    startIndex = (i + 1) / 2;
                    i++;
                }
            } else {
                break scan;
            }
        }
        colorPickerView.f = colorsArray;
        colorPickerView.g = startIndex.intValue();
        Integer initialColor = colorsArray[startIndex.intValue()];
        // An empty slot falls back to -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
        if (initialColor == null) {
            initialColor = -1;
        }
        int intValue = initialColor.intValue();
        colorPickerView.d(intValue, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (context.getResources().getDimension(R.dimen.color_picker_bar_height) + 0.5f));
        LightnessSlider lightnessSlider = new LightnessSlider(context);
        this.lightnessSlider = lightnessSlider;
        lightnessSlider.setLayoutParams(layoutParams);
        layout.addView(this.lightnessSlider);
        colorPickerView.setLightnessSlider(this.lightnessSlider);
        // This repeats the scan over the unchanged array, so it yields the same index as above.
        Integer lightnessIndex = 0;
        int length2 = colorsArray.length;
        int i2 = 0;
        scan:
        while (true) {
            if (i2 < length2) {
                if (colorsArray[i2] == null) {
                    lightnessIndex = Integer.valueOf(i2 / 2);
                    break scan;
                } else {
                    lightnessIndex = (i2 + 1) / 2;
                    i2++;
                }
            } else {
                break scan;
            }
        }
        this.lightnessSlider.setColor(colorsArray[lightnessIndex.intValue()]);
        // showAlpha is true by default from newInstance.
        if (this.showAlpha) {
            LinearLayout.LayoutParams alphaLayoutParams = new LinearLayout.LayoutParams(-1, (int) (context.getResources().getDimension(R.dimen.color_picker_bar_height) + 0.5f));
            AlphaSlider alphaSlider = new AlphaSlider(context);
            this.alphaSlider = alphaSlider;
            alphaSlider.setLayoutParams(alphaLayoutParams);
            layout.addView(this.alphaSlider);
            colorPickerView.setAlphaSlider(this.alphaSlider);
            Integer alphaIndex = 0;
            int length3 = colorsArray.length;
            int i3 = 0;
            scan:
            while (true) {
                if (i3 < length3) {
                    if (colorsArray[i3] == null) {
                        alphaIndex = Integer.valueOf(i3 / 2);
                        break scan;
                    } else {
                        alphaIndex = (i3 + 1) / 2;
                        i3++;
                    }
                } else {
                    break scan;
                }
            }
            this.alphaSlider.setColor(colorsArray[alphaIndex.intValue()]);
        }
        // Each call adds new slider views to the same layout.
        return dialogBuilder.create();
    }

    public final void setFirstColor(int color) {
        // The int is autoboxed into slot 0. With only this slot set, the scans in build yield
        // index 0.
        this.colors[0] = color;
    }

    public final void show(String str, IntResultCallback intResultCallback) {
        // This only attaches a positive button whose PickerCallback holds this builder and the
        // result callback. It neither creates nor displays the dialog, so build must still follow.
        this.dialogBuilder.setPositiveButton(str, new PickerCallback(this, intResultCallback));
    }
}
