package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Shows the time-lapse rate rows only while the Time-lapse record choice is checked.
 */
public final class SelectionCallback implements Runnable {
    public final LinearLayout rateRows;
    public final MaterialButton[] recordButtons;

    public SelectionCallback(LinearLayout rateRows, MaterialButton[] recordButtons) {
        this.rateRows = rateRows;
        this.recordButtons = recordButtons;
    }

    @Override
    public final void run() {
        rateRows.setVisibility(recordButtons[1].isChecked() ? View.VISIBLE : View.GONE);
    }
}
