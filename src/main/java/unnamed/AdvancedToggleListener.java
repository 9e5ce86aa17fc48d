package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The "Advanced" button of the Car Mode dialog: opens or closes the advanced panel.
 */
public final class AdvancedToggleListener implements View.OnClickListener {
    public final LinearLayout panel;
    public final Button button;

    public AdvancedToggleListener(LinearLayout panel, Button button) {
        this.panel = panel;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        boolean open = panel.getVisibility() != View.VISIBLE;
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        button.setText(open ? "Advanced  \u25b4" : "Advanced  \u25be");
    }
}
