package unnamed;

import android.graphics.Bitmap;
import android.util.Size;

import com.selvitro.videoeditor.filter.GlFilter;

/**
 * Blends a bitmap (the editor's text watermark) over every frame.
 */
public final class OverlayFilter extends GlFilter {
    public int[] textureIds;
    public Bitmap overlayCache;
    public Size inputSize;
    public Bitmap overlayBitmap;
    public int overlayMode;

    public OverlayFilter(String vertexShaderSource, String fragmentShaderSource) {
        super(vertexShaderSource, fragmentShaderSource);
    }
}
