/*
 * Opens a color-wheel dialog for the second camera's border color, starting from the saved
 * "settings_border_color_dual" value. OK hands the picked color to ColorPickedListener along with
 * the fragment and title view. Cancel only dismisses.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

public final class SecondCameraColorListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final TextView titleView;

    public SecondCameraColorListener(CameraFragment fragment, TextView titleView) {
        this.fragment = fragment;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        CameraFragment fragment = this.fragment;
        // Acts only while the fragment is attached and resumed, so requireContext does not throw
        // and no dialog opens for a screen that is not in front.
        if (fragment.isAdded() && fragment.isResumed()) {
            SharedPreferences prefs = fragment.prefs;
            if (prefs != null) {
                // -1 is the default when nothing is saved; as an ARGB int it is opaque white.
                int current = prefs.getInt("settings_border_color_dual", -1);
                ColorDialogBuilder builder = ColorDialogBuilder.with(fragment.requireContext());
                ColorPickerView picker = builder.colorPickerView;
                DialogBuilder dialog = builder.dialogBuilder;
                dialog.setTitle("Choose second camera border color");
                builder.initialColor(current);
                picker.setRenderer(WheelRenderers.forType(1));
                picker.setDensity(12);
                builder.setPositiveButton("OK", new ColorPickedListener(fragment, titleView));
                dialog.setNegativeButton("Cancel", new DismissListener());
                builder.build().show();
            }
        }
    }
}
