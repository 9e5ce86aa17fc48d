/*
 * Recolors widget ImageView icons. applyIconFromLayout finds an ImageView's source drawable in a
 * layout XML and passes it to setWidgetIcon, which renders it through createTintedBitmap into a
 * bitmap at most 128 pixels on a side, shaded with the given color by each pixel's luminance, and
 * sets it on the RemoteViews. A tint strength of zero skips all of this, and any other value only
 * enables it. Failures are logged rather than thrown, leaving the view's existing image.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RemoteViews;

public abstract class WidgetIconStyler {

    public static void setWidgetIcon(Context context, RemoteViews remoteViews, int imageViewId, int iconResId, int tintStrength, int color) {
        if (tintStrength == 0 || iconResId == 0) {
            return;
        }
        try {
            Bitmap bitmap = createTintedBitmap(context, iconResId, color);
            // A null bitmap, from a missing drawable, leaves the current image in place.
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(imageViewId, bitmap);
            }
        } catch (RuntimeException e) {
            Log.w("Widget3dIconStyler", "Could not color widget icon " + imageViewId, e);
        }
    }

    public static void applyIconFromLayout(Context context, RemoteViews remoteViews, int imageViewId, int tintStrength, int color) {
        if (tintStrength == 0) {
            return;
        }
        Resources resources = context.getResources();
        int iconResId = 0;
        XmlResourceParser parser = null;
        try {
            try {
                parser = resources.getLayout(2131558816);
                // Events 1 and 2 are XmlPullParser END_DOCUMENT and START_TAG; the scan stops at
                // the first start tag whose android:id matches.
                for (int event; (event = parser.next()) != 1; ) {
                    if (event == 2 && parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == imageViewId) {
                        int srcResId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
                        // android:src wins, and app:srcCompat is used only when src is absent.
                        iconResId = srcResId != 0
                                ? srcResId
                                : parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "srcCompat", 0);
                        break;
                    }
                }
            } catch (Exception e) {
                Log.w("Widget3dIconStyler", "Unable to inspect widget XML", e);
            }
        } finally {
            // Closed in finally, so the parser is released even when the scan throws.
            if (parser != null) {
                parser.close();
            }
        }
        if (iconResId != 0) {
            setWidgetIcon(context, remoteViews, imageViewId, iconResId, tintStrength, color);
        } else {
            Log.w("Widget3dIconStyler", "No image resource found in widget layout for id=" + imageViewId);
        }
    }

    public static Bitmap createTintedBitmap(Context context, int drawableResId, int color) {
        Drawable drawable = context.getDrawable(drawableResId);
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Non-positive intrinsic sizes fall back to 128.
        if (width <= 0) {
            width = 128;
        }
        if (height <= 0) {
            height = 128;
        }
        // Shrinks the drawable so its longer side is at most 128, and never enlarges it: 256×64
        // gives scale 0.5 and 128×32. Each rounded side is kept at least 1.
        float scale = Math.min(1.0F, 128.0F / Math.max(width, height));
        int scaledWidth = Math.max(1, Math.round(width * scale));
        int scaledHeight = Math.max(1, Math.round(height * scale));
        Bitmap sourceBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, scaledWidth, scaledHeight);
        drawable.draw(new Canvas(sourceBitmap));

        int pixelCount = scaledWidth * scaledHeight;
        int[] pixels = new int[pixelCount];
        sourceBitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        int colorR = Color.red(color);
        int colorG = Color.green(color);
        int colorB = Color.blue(color);

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = Color.alpha(pixel);
            // Fully transparent pixels are left as they are, and all others keep their alpha.
            if (alpha != 0) {
                // Rec. 709 luminance in the range 0–1 maps to a brightness of 0.28–1.14, and above
                // 0.72 a highlight blends up to a quarter of the way toward white. A white pixel
                // tinted with red 200 gives 200·1.14 = 228, plus (255 − 228)·0.25, which rounds to
                // 235.
                float luminance = (0.2126F * Color.red(pixel)
                        + 0.7152F * Color.green(pixel)
                        + 0.0722F * Color.blue(pixel)) / 255.0F;
                float brightness = 0.28F + luminance * 0.86F;
                float highlight = Math.max(0.0F, (luminance - 0.72F) / 0.28F) * 0.25F;
                int r = Math.round(colorR * brightness + (255.0F - colorR * brightness) * highlight);
                int g = Math.round(colorG * brightness + (255.0F - colorG * brightness) * highlight);
                int b = Math.round(colorB * brightness + (255.0F - colorB * brightness) * highlight);
                // Clamping is needed because brightness above 1 can overshoot: red 255 on a white
                // pixel gives 282, stored as 255.
                pixels[i] = Color.argb(alpha,
                        Math.max(0, Math.min(255, r)),
                        Math.max(0, Math.min(255, g)),
                        Math.max(0, Math.min(255, b)));
            }
        }

        Bitmap tintedBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        tintedBitmap.setPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        // The source bitmap is recycled once its pixels are copied, and the caller receives the
        // new tinted bitmap.
        sourceBitmap.recycle();
        return tintedBitmap;
    }
}
