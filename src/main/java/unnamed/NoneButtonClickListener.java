package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

/**
 * The "None" overlay button of the Car Mode dialog: unchecks every overlay and clears the label.
 */
public final class NoneButtonClickListener implements View.OnClickListener {
    public final MaterialButton[] overlays;
    public final EditText label;
    public final CheckAllSelectedTask update;

    public NoneButtonClickListener(MaterialButton[] overlays, EditText label, CheckAllSelectedTask update) {
        this.overlays = overlays;
        this.label = label;
        this.update = update;
    }

    @Override
    public final void onClick(View view) {
        for (MaterialButton overlay : overlays) {
            overlay.setChecked(false);
        }
        label.setText("");
        update.run();
    }
}
