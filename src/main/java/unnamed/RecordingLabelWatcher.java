package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps SnapshotFragment's big button description in step with its label.
 */
public final class RecordingLabelWatcher implements TextWatcher {
    public final SnapshotFragment fragment;

    public RecordingLabelWatcher(SnapshotFragment fragment) {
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
        if (this.fragment.startButton != null) {
            this.fragment.startButton.setContentDescription(s.toString());
        }
    }
}
