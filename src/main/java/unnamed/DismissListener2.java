package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the room QR dialog.
 */
public final class DismissListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
