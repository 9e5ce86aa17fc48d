/*
 * Applies a colour picked for the dual border. It marks slot 0 as custom, stores the colour and a
 * hex label there, refreshes the adapter and preview, saves the colour under the dual border key
 * and selects that entry in the spinner. The arrays are shared with whoever built the spinner, so
 * writing index 0 changes what the adapter shows.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.Locale;

public final class ColorPickerListener implements ColorPickedListener {
    public final CameraXService service;
    public final boolean[] customFlags;
    public final int[] customColors;
    public final String[] labels;
    public final ArrayAdapter adapter;
    public final View preview;
    public final Spinner spinner;

    public ColorPickerListener(CameraXService service, boolean[] customFlags, int[] customColors, String[] labels, ArrayAdapter adapter, View preview, Spinner spinner) {
        this.service = service;
        this.customFlags = customFlags;
        this.customColors = customColors;
        this.labels = labels;
        this.adapter = adapter;
        this.preview = preview;
        this.spinner = spinner;
    }

    @Override
    public final void onColorPicked(int color) {
        customFlags[0] = true;
        customColors[0] = color;
        // The colour prints as eight hex digits including alpha, so opaque red 0xFFFF0000 becomes
        // "Custom (#FFFF0000)". Locale.US keeps the digits ASCII.
        labels[0] = String.format(Locale.US,
                "Custom (#%08X)", color);
        // The adapter reads the labels array, so it must be notified after the label is written to
        // redraw the entry.
        adapter.notifyDataSetChanged();
        preview.setBackgroundColor(color);
        service.saveColorSetting(color, "settings_border_color_dual");
        spinner.setSelection(0);
    }
}
