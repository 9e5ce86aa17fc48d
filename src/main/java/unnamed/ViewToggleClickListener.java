package unnamed;

import android.view.View;

public final class ViewToggleClickListener implements View.OnClickListener {
    public final CameraFragment3 owner;

    public ViewToggleClickListener(CameraFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.parentPanel.setVisibility(View.INVISIBLE);
        this.owner.babyPanel.setVisibility(View.VISIBLE);
        this.owner.secondaryVisible = true;
    }
}
