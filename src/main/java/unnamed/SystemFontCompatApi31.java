/*
 * Builds a platform Font for a font request whose URI names an installed system family, applying
 * variation settings when they are given. It returns null when the family is unknown, cannot be
 * converted, or the variation copy fails.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontCompatApi31 extends FontCompatBase {
    @Override // unnamed.FontCompatBase
    public final Font createFont(FontRequestInfo fontRequestInfo) {
        String str;
        String str2;
        Uri uri = fontRequestInfo.uri;
        if (Objects.equals(uri.getScheme(), "systemfont")) {
            str = uri.getAuthority();
        } else {
            str = null;
        }
        if (str != null) {
            Typeface typeface = Typeface.create(str, 0);
            Typeface create = Typeface.create(Typeface.DEFAULT, 0);
            // Typeface.create falls back to the default typeface for an unknown family, so a
            // result equal to the default is treated as not found.
            if (typeface == null || typeface.equals(create)) {
                typeface = null;
            }
            if (typeface != null) {
                Font font = TypefaceFontUtils.toFont(typeface);
                if (font == null) {
                    return null;
                }
                String str3 = fontRequestInfo.variationSettings;
                // Null or empty settings return the font unchanged.
                if (TextUtils.isEmpty(str3)) {
                    return font;
                }
                try {
                    // Applying variation settings needs a rebuilt copy of the font.
                    return new Font.Builder(font).setFontVariationSettings(str3).build();
                } catch (IOException unused) {
                    str2 = "TypefaceCompatApi31Impl";
                    Log.e(str2, "Failed to clone Font instance. Fall back to provider font.");
                    return null;
                }
            }
        }
        return null;
    }
}
