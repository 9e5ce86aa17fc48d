/*
 * Sets the owner's k flag back to false when the dialog it listens to is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissResetListener2 implements DialogInterface.OnDismissListener {
    public final ads_mobile_sdk.qm0 owner;
    public DismissResetListener2(ads_mobile_sdk.qm0 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ads_mobile_sdk.qm0 owner = this.owner;
        // getClass here only forces a NullPointerException when owner is null, before k is
        // touched.
        owner.getClass();
        owner.k.set(false);
    }
}
