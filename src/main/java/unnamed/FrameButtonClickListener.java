package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A frame tile (a sub shader such as Circle or Portal): marks it chosen and applies it over the
 * current filter.
 */
public final class FrameButtonClickListener implements View.OnClickListener {
    public final int shaderId;
    public final CameraFragment fragment;
    public final TextView tile;

    public FrameButtonClickListener(int shaderId, CameraFragment fragment, TextView tile) {
        this.shaderId = shaderId;
        this.fragment = fragment;
        this.tile = tile;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        ViewGroup row = fragment.filterLayout;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            child.setSelected(child == tile);
            child.setBackground(fragment.createTileBackground(child == tile));
        }
        fragment.selectedFilterView = tile;
        fragment.mainHandler.post(new SubShaderApplyTask(fragment, shaderId));
    }
}
