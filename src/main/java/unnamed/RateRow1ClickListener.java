package unnamed;

import android.view.View;

/**
 * A time-lapse rate button: makes its rate the selected one and updates the checked buttons.
 * index is the rate's position in rates.
 */
public final class RateRow1ClickListener implements View.OnClickListener {
    public final int[] selectedRate;
    public final int[] rates;
    public final int index;
    public final ToggleButtonUpdater update;

    public RateRow1ClickListener(int[] selectedRate, int[] rates, int index, ToggleButtonUpdater update) {
        this.selectedRate = selectedRate;
        this.rates = rates;
        this.index = index;
        this.update = update;
    }

    @Override
    public final void onClick(View view) {
        selectedRate[0] = rates[index];
        update.run();
    }
}
