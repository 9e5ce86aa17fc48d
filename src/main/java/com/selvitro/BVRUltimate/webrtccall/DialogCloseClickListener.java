/*
 * Closes the dialog it was built with when clicked. Id 2 calls cancel(), which on Android also
 * runs any OnCancelListener before dismissing; every other id just dismisses.
 */
package com.selvitro.BVRUltimate.webrtccall;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final int classId;
    public final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog, int classId) {
        this.classId = classId;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.cancel();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
