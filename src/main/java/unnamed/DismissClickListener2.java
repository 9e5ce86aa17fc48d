/*
 * Click listener that dismisses the dialog it was built with whenever the bound view is clicked.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final DismissibleDialog dialog;

    public DismissClickListener2(DismissibleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
