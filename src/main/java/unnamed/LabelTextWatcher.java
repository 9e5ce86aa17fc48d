package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the "None" overlay button after each change of the Car Mode video label.
 */
public final class LabelTextWatcher implements TextWatcher {
    public final CheckAllSelectedTask update;

    public LabelTextWatcher(CheckAllSelectedTask update) {
        this.update = update;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        update.run();
    }
}
