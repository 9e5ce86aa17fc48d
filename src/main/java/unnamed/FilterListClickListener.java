package unnamed;

import com.selvitro.BVRUltimate.CameraFilterFragment;
import com.selvitro.BVRUltimate.CameraFilterItemClickListener;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;

/**
 * Filter list click handler of a camera or editor screen: zzc_2 is the screen (CameraFilterFragment,
 * or VideoEditorActivity for its failure path), zzb the list adapter. The Allow Extended dialog
 * reads both back. Clicks are handled by CacheStrategy's filter list handler.
 */
public final class FilterListClickListener implements videoeditor_opengl_arrayadapter$OnClickListener {
    public final Object zzc_2;
    public final Object zzb;

    public FilterListClickListener(Object zzc_2, Object zzb) {
        this.zzc_2 = zzc_2;
        this.zzb = zzb;
    }

    @Override
    public final void onItemClick(videoeditor_opengl_item item, int position) {
        // CacheStrategy's handler reads the adapter from networkRequest and the fragment from
        // cacheResponse; it does not look at classId.
        new CameraFilterItemClickListener((CameraFilterFragment) this.zzc_2, (videoeditor_arrayadapter) this.zzb).onItemClick(item, position);
    }
}
