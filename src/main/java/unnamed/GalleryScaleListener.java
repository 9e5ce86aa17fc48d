/*
 * When a pinch-zoom on the gallery grid ends, this reads the span count the GridLayoutManager now
 * has and copies it to the "GridImageSpanCount" preference and the adapter's spanCount, then
 * stamps the owner's lastRefreshTime. Any exception is logged rather than thrown.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView$OnScaleEndListener;

public final class GalleryScaleListener implements ZoomingRecyclerView$OnScaleEndListener{
    public final GalleryFragment2 owner;
    public GalleryScaleListener(GalleryFragment2 owner){
        this.owner = owner;
    }
    @Override
    public final void onScaleEndListener() {
        GalleryFragment2 self = this.owner;
        try {
            GridLayoutManager glm = self.gridLayoutManager;
            // Without a layout manager there is no span count to copy, so nothing is saved and
            // lastRefreshTime is left unchanged.
            if(glm == null) return;
            int newSpansCount = glm.getSpanCount();
            // Save span count to preferences
            SharedPreferences prefs = self.prefs;
            // apply() writes in the background, so the gesture callback does not wait on disk.
            if(prefs != null) prefs.edit().putInt("GridImageSpanCount", newSpansCount).apply();
            // Update adapter span count
            GalleryAdapter adapter = self.adapter;
            if(adapter != null) adapter.spanCount = newSpansCount;
            // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
            self.lastRefreshTime = SystemClock.elapsedRealtime();
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", "ImageGallery onScaleEnd", e);
        }
    }
}
