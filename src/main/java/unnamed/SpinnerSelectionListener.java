/*
 * Spinner listener that stores the chosen position in a shared one-element array and then runs the
 * caption style callback, so the callback runs only after the new position is stored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final CaptionStyleApplier callback;
    public final int[] selection;

    public SpinnerSelectionListener(int[] selection, CaptionStyleApplier captionStyleApplier) {
        this.selection = selection;
        this.callback = captionStyleApplier;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.selection[0] = i;
        this.callback.run();
    }

    /**
     * When the selection is cleared, the last stored position stays in place.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
