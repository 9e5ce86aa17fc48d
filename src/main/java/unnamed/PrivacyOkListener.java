package unnamed;

import android.content.DialogInterface;

/**
 * Closes the baby monitor privacy notice.
 */
public final class PrivacyOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
