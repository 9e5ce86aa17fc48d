/*
 * Dialog click listener that passes its stored owner and message to a static call on the owner's
 * class, ignoring the dialog and the button pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class ClickHandler implements DialogInterface.OnClickListener {
    public final ads_mobile_sdk.qm0 owner;

    public final String message;

    public ClickHandler(ads_mobile_sdk.qm0 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ads_mobile_sdk.qm0.a(this.owner, this.message);
    }
}
