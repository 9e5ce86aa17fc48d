/*
 * Applies the checked or unchecked look to a MaterialButton: checked buttons get the lighter tint
 * and a scaled stroke, unchecked ones the darker tint and no stroke.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.google.android.material.button.MaterialButton;

public final class ButtonStyler implements ButtonCheckedListener {
    public final CameraFragment styleSource;

    public ButtonStyler(CameraFragment styleSource) {
        this.styleSource = styleSource;
    }

    @Override
    public final void onChecked(MaterialButton materialButton, boolean z) {
        materialButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(z ? "#1667B2" : "#3A4149")));
        // -1 is the ARGB int for opaque white, so the text stays white in both states.
        materialButton.setTextColor(-1);
        // A stroke width of 0 hides the stroke color set below.
        materialButton.setStrokeWidth(z ? this.styleSource.dpToPxScaled(2) : 0);
        materialButton.setStrokeColor(ColorStateList.valueOf(-6564097));
    }
}
