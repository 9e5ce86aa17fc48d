package unnamed;

import android.content.DialogInterface;

/**
 * The "Reset" button of the reset question: resets every setting of the screen.
 */
public final class ResetSettingsConfirmListener implements DialogInterface.OnClickListener {
    public final ResetSettingsPreferenceListener listener;

    public ResetSettingsConfirmListener(ResetSettingsPreferenceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.fragment.resetSettings();
    }
}
