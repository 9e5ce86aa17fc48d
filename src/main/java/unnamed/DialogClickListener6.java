package unnamed;

import android.content.DialogInterface;
import android.util.Log;

/**
 * "Understood" under the external-folder explanation: opens the folder picker.
 */
public final class DialogClickListener6 implements DialogInterface.OnClickListener {
    public final MainPreferenceFragment owner;

    public DialogClickListener6(MainPreferenceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            owner.openDirectoryPicker();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
