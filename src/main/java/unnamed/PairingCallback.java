package unnamed;

import android.widget.Toast;

/**
 * Tells the user how pairing the Wear OS watch went.
 */
public final class PairingCallback {
    public final BabyMonitorFragment fragment;

    public PairingCallback(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    public final void showMessage(String message) {
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public final void showError(String message) {
        showMessage(message);
    }
}
