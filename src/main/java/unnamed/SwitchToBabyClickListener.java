package unnamed;

import android.view.View;

/**
 * Opens the LAN unit discovery screen once its permissions are held.
 */
public final class SwitchToBabyClickListener implements View.OnClickListener {
    public final CameraFragment3 owner;

    public SwitchToBabyClickListener(CameraFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment3.invokeSearchClients(this.owner);
    }
}
