/*
 * Applies a caption sample's text color, typeface, size and shadow to a TextView in one pass when
 * run, so it must run on the thread that owns the view. A font name can point at an app asset with
 * an "asset:" prefix or name a system family. An invalid asset path or a failure loading the asset
 * falls back to sans-serif-medium in the requested style, and so does a null name.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

public final class CaptionStyleApplier implements Runnable {

    public final TextView textView;
    /**
     * Each array field is read only at element 0, and fontNames at the index taken from
     * fontIndices. A caller can change element 0 after construction, and the value present when
     * run executes is the one applied.
     */
    public final int[] colors;
    public final android.content.Context context;
    public final String[] fontNames;
    public final int[] fontIndices;
    public final boolean[] bold;
    public final int[] sizes;
    public final boolean[] shadowFlags;

    public CaptionStyleApplier(CameraFragment fragment, TextView textView,
            int[] colors, android.content.Context context,
            String[] fontNames, int[] fontIndices,
            boolean[] bold, int[] sizes,
            boolean[] shadowFlags) {
        this.textView = textView;
        this.colors = colors;
        this.context = context;
        this.fontNames = fontNames;
        this.fontIndices = fontIndices;
        this.bold = bold;
        this.sizes = sizes;
        this.shadowFlags = shadowFlags;
    }

    @Override
    public void run() {
        android.content.Context appContext = this.context;
        int color = this.colors[0];
        TextView targetView = this.textView;
        targetView.setTextColor(color);

        int fontIndex = this.fontIndices[0];
        // An index outside fontNames throws here, after the text color has already been set.
        String fontFamily = this.fontNames[fontIndex];
        final boolean isBold = this.bold[0];
        int style = isBold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL;

        android.graphics.Typeface typeface;
        if (fontFamily != null) {
            if (fontFamily.startsWith("asset:")) {
                try {
                    // substring(6) drops the six-character "asset:" prefix, so "asset:fonts/a.ttf"
                    // yields "fonts/a.ttf".
                    String assetPath = fontFamily.substring(6);
                    // Empty, absolute and parent-relative paths are refused, and the exception is
                    // caught just below so the fallback font is used.
                    if (assetPath.isEmpty() || assetPath.startsWith("/") || assetPath.contains("..")) {
                        throw new IllegalArgumentException("Invalid font asset path");
                    }
                    typeface = android.graphics.Typeface.createFromAsset(appContext.getAssets(), assetPath);
                    // The asset typeface is loaded in its own style, so bold has to be applied as
                    // a second step.
                    if (isBold) {
                        typeface = android.graphics.Typeface.create(typeface, style);
                    }
                } catch (RuntimeException e) {
                    Log.w("BVRUltimateTAG", "Caption sample font unavailable: " + fontFamily, e);
                    typeface = android.graphics.Typeface.create("sans-serif-medium", style);
                }
            } else {
                typeface = android.graphics.Typeface.create(fontFamily, style);
            }
        } else {
            typeface = android.graphics.Typeface.create("sans-serif-medium", style);
        }
        targetView.setTypeface(typeface);

        int baseSize = this.sizes[0];
        // The stored size is scaled to 42 percent with a 12sp floor: 40 gives 16.8sp, while 20
        // would give 8.4sp and is raised to 12sp.
        float sizeSp = Math.max(12.0f, (float) baseSize * 0.42f);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        targetView.setTextSize(2, sizeSp);

        final boolean shadow = this.shadowFlags[0];
        if (shadow) {
            targetView.setShadowLayer(3.0f, 1.0f, 2.0f, -16777216);
        } else {
            // A zero radius clears any shadow left on the view by an earlier run.
            targetView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
    }
}
