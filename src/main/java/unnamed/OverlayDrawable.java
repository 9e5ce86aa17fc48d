/*
 * scaleX and scaleY both default to the overlay's single scale factor and can be overridden;
 * offsetX and offsetY apply them, then subtract the overlay's offsets.
 */
package unnamed;

import android.graphics.Canvas;

import com.selvitro.recorderengine.ML.GraphicOverlay;

// Base for graphics drawn on a GraphicOverlay; maps coordinates into the overlay's view space.
public abstract class OverlayDrawable
{

    public final GraphicOverlay overlay;

    public OverlayDrawable(GraphicOverlay overlay)
    {
        this.overlay = overlay;
    }


    public final float scale(float value)
    {
        return value * this.overlay.scaleFactor;
    }
    public float scaleX(float value)
    {
        return this.scale(value);
    }
    public float scaleY(float value)
    {
        return this.scale(value);
    }

    public final float offsetX(float value)
    {
        // Example: scaleFactor 2 and widthOffset 100 map x=300 to 600-100=500.
        return this.scaleX(value) - this.overlay.widthOffset;
    }
    public final float offsetY(float value)
    {
        return this.scaleY(value) - this.overlay.heightOffset;
    }
    
    public abstract void draw(Canvas canvas);
}
