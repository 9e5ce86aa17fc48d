package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the record button's description in step with the Start/Stop label under it.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final RecordFragment fragment;

    public TextChangeWatcher(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.fragment.recordButton != null) {
            this.fragment.recordButton.setContentDescription(s.toString());
        }
    }
}
