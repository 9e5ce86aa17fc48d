/*
 * Decodes a Base64 image string and sets it, tiled to repeat at the screen density, as a
 * FrameLayout background. The layout is made non-clickable and non-focusable on every call, even
 * when no image is applied.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

public abstract class Base64Background {
    public static void applyBase64Background(Context context, FrameLayout frameLayout, String str) {
        frameLayout.setClickable(false);
        frameLayout.setFocusable(false);
        // A null or empty string leaves the current background as it is.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The application context is preferred for resources, falling back to the given context
        // when it returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        Resources resources = applicationContext.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return;
        }
        byte[] bytes;
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException and the
            // method returns without a background.
            bytes = Base64.decode(str, 0);
            bytes.getClass();
        } catch (IllegalArgumentException ee) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // Setting the target density makes the tile's size follow the screen density.
        drawable.setTargetDensity(displayMetrics.densityDpi);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        drawable.setTileModeXY(tileMode, tileMode);
        frameLayout.setBackground(drawable);
    }
}
