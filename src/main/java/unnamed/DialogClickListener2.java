/*
 * Dialog click handler that, whatever button is pressed, sets the k flag of the held qm0 state to
 * false.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    public final ads_mobile_sdk.qm0 adState;

    public DialogClickListener2(ads_mobile_sdk.qm0 state) {
        this.adState = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ads_mobile_sdk.qm0 state = this.adState;
        state.k.set(false);
    }
}
