/*
 * Scales an ImageButton up by 8% while it has focus and shows its label in the activity's shared
 * focusHint text view. When the button loses focus, the hint is hidden only if neither of the
 * activity's primary or secondary focus views still holds focus.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * Listener when View changes focus
 */
public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final TvWebRTCActivity activity;
    public final ImageButton button;
    public final String label;

    public FocusScaleListener(TvWebRTCActivity activity, ImageButton button, String label) {
        this.activity = activity;
        this.button = button;
        this.label = label;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // A scale of 1.08 gives 8% growth, and 1.0 restores normal size when focus leaves.
        float scale = hasFocus ? 1.08f : 1.0f;
        button.setScaleX(scale);
        button.setScaleY(scale);
        // show/hide label
        TvWebRTCActivity act = activity;
        TextView hint = act.focusHint;
        // When the activity has no hint view, only the scale changes.
        if (hint != null) {
            if (hasFocus) {
                hint.setText(label);
                act.focusHint.setVisibility(View.VISIBLE);
            } else {
                // hasFocus is true for a view or any of its descendants, so the hint stays visible
                // while focus remains anywhere inside either tracked view.
                boolean focused = false;
                View primaryView = act.primaryFocusView;
                if (primaryView != null && primaryView.hasFocus()) focused = true;
                View secondaryView = act.secondaryFocusView;
                if (secondaryView != null && secondaryView.hasFocus()) focused = true;
                if (!focused) act.focusHint.setVisibility(View.GONE);
            }
        }
    }
}
