package unnamed;

import com.selvitro.BVRUltimate.CameraFilterFragment;
import com.selvitro.BVRUltimate.CameraFilterItemClickListener;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;

/**
 * Filter list click handler of a camera or editor screen: screen is the screen (CameraFilterFragment,
 * or VideoEditorActivity for its failure path), adapter the list adapter. The Allow Extended dialog
 * reads both back. Clicks are handled by CameraFilterItemClickListener.
 */
public final class FilterListClickListener implements videoeditor_opengl_arrayadapter$OnClickListener {
    public final Object screen;
    public final Object adapter;

    public FilterListClickListener(Object screen, Object adapter) {
        this.screen = screen;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(videoeditor_opengl_item item, int position) {
        new CameraFilterItemClickListener((CameraFilterFragment) this.screen, (videoeditor_arrayadapter) this.adapter).onItemClick(item, position);
    }
}
