/*
 * Holds a parsed animation: layers, assets, images, precomps, markers, fonts and the frame range,
 * plus collected warnings. Callers read the model from these fields. getImages rescales cached
 * image assets whenever the display scale differs from the one they were last sized for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LottieComposition {
    public ArrayList assets;
    public Rect bounds;
    public boolean hasDashPattern;
    public HashMap images;
    public ArrayList layers;
    public IntKeyMap markers;
    public HashMap precomps;
    public LongKeyMap sampling;
    public float startFrame;
    public final RenderStats listeners = new RenderStats();
    /**
     * A set, so a warning repeated during parsing is stored only once, although it is logged each
     * time.
     */
    public final HashSet warnings = new HashSet();
    public int flags = 0;
    public float scale;
    public HashMap fonts;
    public float endFrame;
    public float frameRate;

    public final void addWarning(String str) {
        LottieLog.warning(str);
        this.warnings.add(str);
    }

    /**
     * The frame span is divided by the frame rate, scaled to milliseconds and truncated to a whole
     * number. For example, frames 0 to 90 at 30 fps give 3000.
     */
    public final float getDurationMs() {
        return (long) ((this.endFrame - this.startFrame) / this.frameRate * 1000.0f);
    }

    public final Map getImages() {
        float c = DisplayScale.getScale();
        // Assets are only rebuilt when the current display scale differs from the stored one.
        if (c != this.scale) {
            // put only replaces values for keys that already exist, which does not change the
            // map's structure, so iterating its entries stays valid.
            for (Map.Entry entry : (Set<Map.Entry>) this.images.entrySet()) {
                HashMap hashMap = this.images;
                String str = (String) entry.getKey();
                ImageAsset asset = (ImageAsset) entry.getValue();
                // The size factor is the old scale divided by the new one. With an old scale of 2
                // and a new scale of 1, a 100x50 asset becomes 200x100 and its bitmap is resized
                // to match.
                float f = this.scale / c;
                int i = (int) (asset.width * f);
                int i2 = (int) (asset.height * f);
                ImageAsset scaledAsset = new ImageAsset(asset.id, i, asset.fileName, i2, asset.dirName);
                Bitmap bitmap = asset.bitmap;
                if (bitmap != null) {
                    scaledAsset.bitmap = Bitmap.createScaledBitmap(bitmap, i, i2, true);
                }
                hashMap.put(str, scaledAsset);
            }
        }
        // The new scale is stored after rescaling, so later calls at the same scale return the map
        // unchanged.
        this.scale = c;
        return this.images;
    }

    /**
     * Returns the first layer, in list order, whose name matches ignoring case. A name ending in a
     * carriage return also matches without it, so "Intro\r" matches "intro". Returns null when
     * nothing matches.
     */
    public final NamedMarker findLayer(String str) {
        int size = this.layers.size();
        for (int i = 0; i < size; i++) {
            NamedMarker marker = (NamedMarker) this.layers.get(i);
            String str2 = marker.name;
            if (str2.equalsIgnoreCase(str) || (str2.endsWith("\r") && str2.substring(0, str2.length() - 1).equalsIgnoreCase(str))) {
                return marker;
            }
        }
        return null;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        ArrayList assets = this.assets;
        int size = assets.size();
        int i = 0;
        while (i < size) {
            Object layer = assets.get(i);
            i++;
            // Each asset entry is cast to LayerModel and described with a tab indent.
            sb.append(((LayerModel) layer).describe("\t"));
        }
        return sb.toString();
    }
}
