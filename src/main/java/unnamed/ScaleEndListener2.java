package unnamed;

import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView$OnScaleEndListener;

/**
 * A pinch that changed the video grid's columns keeps them for next time.
 */
public final class ScaleEndListener2 implements ZoomingRecyclerView$OnScaleEndListener {
    public final GalleryFragment fragment;

    public ScaleEndListener2(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScaleEndListener() {
        GalleryFragment fragment = this.fragment;
        try {
            GridLayoutManager glm = fragment.gridLayoutManager;
            if (glm == null) return;
            int spans = glm.getSpanCount();
            if (fragment.preferences != null) fragment.preferences.edit().putInt("GridVideoSpanCount", spans).apply();
            fragment.spanCount = spans;
            if (fragment.galleryAdapter != null) fragment.galleryAdapter.spanCount = spans;
            fragment.lastRestartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "VideoGallery onScaleEnd", e);
        }
    }
}
