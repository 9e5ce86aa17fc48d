/*
 * Once a surface is done, this frees it: it releases the texture and surface, drops the texture
 * from SurfaceManager's shared map, and notifies the owner. The result argument is cast but not
 * otherwise used.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Map;
import java.util.Objects;

public final class SurfaceCleanup implements Consumer2 {
    public final SurfaceManager owner;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceCleanup(SurfaceManager owner, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object value) {
        SurfaceResult result = (SurfaceResult) value;
        SurfaceTexture texture = this.surfaceTexture;
        // The frame listener is cleared before release, so no further frame callbacks reach it.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        this.surface.release();
        Map map = (Map) SurfaceManager.activeTextures.get();
        // A missing map fails here with a NullPointerException, before any entry is removed.
        Objects.requireNonNull(map);
        map.remove(texture);
        // The owner is notified last, after the texture is gone from the map.
        this.owner.onSurfaceReleased();
    }
}
