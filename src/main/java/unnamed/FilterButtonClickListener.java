package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tile of the top filter row: marks it chosen and applies its filter (with the Face FX
 * intensity for the Face FX filters).
 */
public final class FilterButtonClickListener implements View.OnClickListener {
    public final int filterId;
    public final CameraFragment fragment;
    public final TextView tile;

    public FilterButtonClickListener(int filterId, CameraFragment fragment, TextView tile) {
        this.filterId = filterId;
        this.fragment = fragment;
        this.tile = tile;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        ViewGroup row = fragment.primaryButtonRow;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            child.setSelected(child == tile);
            child.setBackground(fragment.createTileBackground(child == tile));
        }
        fragment.mainHandler.post(new FaceFxUpdater(fragment, filterId));
    }
}
