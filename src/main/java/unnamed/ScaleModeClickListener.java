package unnamed;

import android.view.View;

/**
 * Goes back from the second button row (babyPanel) to the first (parentPanel).
 */
public final class ScaleModeClickListener implements View.OnClickListener {
    public final CameraFragment3 owner;

    public ScaleModeClickListener(CameraFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.babyPanel.setVisibility(View.INVISIBLE);
        this.owner.parentPanel.setVisibility(View.VISIBLE);
        this.owner.secondaryVisible = false;
    }
}
