package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tile of the bottom filter row (a filter group): marks it chosen, then fills the top row with
 * the group's filters and applies the group's shader, after the current layout pass.
 */
public final class SecondaryButtonClickListener implements View.OnClickListener {
    public final int groupId;
    public final CameraFragment fragment;
    public final TextView tile;

    public SecondaryButtonClickListener(int groupId, CameraFragment fragment, TextView tile) {
        this.groupId = groupId;
        this.fragment = fragment;
        this.tile = tile;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        ViewGroup row = fragment.secondaryButtonRow;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            child.setSelected(child == tile);
            child.setBackground(fragment.createTileBackground(child == tile));
        }
        fragment.mainHandler.post(new FilterMenuApplier(groupId, fragment, tile));
    }
}
