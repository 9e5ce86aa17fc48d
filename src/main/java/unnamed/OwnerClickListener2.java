/*
 * Forwards a click on its view to the owning fragment as connectLan(true).
 */
package unnamed;

import android.view.View;

public final class OwnerClickListener2
implements View.OnClickListener {
    public final BabyMonitorFragment owner;

    public OwnerClickListener2(BabyMonitorFragment babyMonitorFragment) {
        this.owner = babyMonitorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.connectLan(true);
    }
}
