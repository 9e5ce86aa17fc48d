package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows SnapshotFragment's status line while it has text and hides it while it is empty.
 */
public final class StatusTextWatcher implements TextWatcher {
    public final SnapshotFragment fragment;

    public StatusTextWatcher(SnapshotFragment fragment) {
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
        if (this.fragment.statusText != null) {
            this.fragment.statusText.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
}
