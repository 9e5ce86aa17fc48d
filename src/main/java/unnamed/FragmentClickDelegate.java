/*
 * Click listener that opens the alert settings of the BabyMonitorFragment it was created with.
 */
package unnamed;

import android.view.View;

public final class FragmentClickDelegate implements View.OnClickListener {

    public final BabyMonitorFragment fragment;

    public FragmentClickDelegate(BabyMonitorFragment babyMonitorFragment) {
        this.fragment = babyMonitorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showAlertSettings();
    }
}
