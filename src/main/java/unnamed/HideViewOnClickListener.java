/*
 * Hides the host's hint view on click, removing it from layout; any exception, such as a null
 * view, is logged instead of propagating to the click dispatcher.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class HideViewOnClickListener implements View.OnClickListener {
    public final SettingsDialogHost target;

    public HideViewOnClickListener(SettingsDialogHost target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        SettingsDialogHost target = this.target;
        try {
            target.hintView.setVisibility(View.GONE);
            return;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return;
        }
    }
}
