/*
 * Resolves a font from a systemfont URI by using its authority as a system family name, and
 * applies any variation settings to a copy. Any other scheme, or any lookup that misses, returns
 * null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontResolverApi31 extends cfe {
    @Override // unnamed.cfe
    public final Font h(ky5 fontInfo) {
        String authority;
        Uri uri = fontInfo.a;
        String scheme = uri.getScheme();
        String variationSettings = fontInfo.e;
        if (Objects.equals(scheme, "systemfont")) {
            authority = uri.getAuthority();
        } else {
            authority = null;
        }
        if (authority != null) {
            Typeface typeface = Typeface.create(authority, 0);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            if (typeface == null || typeface.equals(defaultTypeface)) {
                typeface = null;
            }
            if (typeface != null) {
                Font font = xee.d(typeface);
                if (font != null) {
                    if (TextUtils.isEmpty(variationSettings)) {
                        return font;
                    }
                    try {
                        // Font.Builder makes a copy of the font carrying the settings. An
                        // IOException is logged and returns null rather than the unmodified font.
                        return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
                    } catch (IOException e) {
                        Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
