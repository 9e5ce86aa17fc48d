/*
 * On dialog cancel, passes the owner's field b, null, a new cm0 built from the owner, and 3 to
 * f34.a.
 */
package unnamed;

import ads_mobile_sdk.cm0;
import ads_mobile_sdk.f34;
import ads_mobile_sdk.qm0;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final qm0 owner;

    public CancelDialogListener(qm0 dialogOwner) {
        this.owner = dialogOwner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        qm0 dialogOwner = this.owner;
        // getClass() only forces a null check on the owner.
        dialogOwner.getClass();
        f34.a(dialogOwner.b, null, new cm0(dialogOwner, null), 3);
    }
}
