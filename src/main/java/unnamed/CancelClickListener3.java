/*
 * Button handler that only cancels its dialog, which also runs the dialog's cancel listener if one
 * is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

public final class CancelClickListener3 implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int i) {
        MainService mainService = MainService.instance;
        dialog.cancel();
    }
}
