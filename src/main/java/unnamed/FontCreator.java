/*
 * Base for building Typefaces from font files, font info or a raw resource. It includes a shared
 * helper that picks the variant closest to a requested style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.List;

public abstract class FontCreator {

    public static FontVariant selectBestMatch(FontVariant[] fontVariants, int i) {
        // Bit value 2 requests italic and bit value 1 requests weight 700, otherwise 400, as with
        // the Typeface style constants.
        boolean z = (i & 2) != 0;
        int i2 = (i & 1) != 0 ? 700 : 400;
        int iAbs = Integer.MAX_VALUE;
        FontVariant k = null;
        for (FontVariant variant : fontVariants) {
            // Score is twice the weight gap plus 1 for an italic mismatch, so weight dominates.
            // For an upright bold request, a 700 italic scores 1 and a 600 upright scores 200.
            // Ties keep the earlier variant, and an empty array returns null.
            int iAbs2 = (Math.abs(variant.weight - i2) * 2) + (variant.italic == z ? 0 : 1);
            if (k == null || iAbs > iAbs2) {
                iAbs = iAbs2;
                k = variant;
            }
        }
        return k;
    }

    public abstract Typeface createFromFontInfo(Context context, FontFamilyFiles fontFamily, Resources resources, int i);

    public abstract Typeface createFromFontFiles(Context context, FontVariant[] fontVariants, int style);

    public Typeface createFromFontInfoWithFallback(Context context, List list, int i) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies resource i into a temporary file, loads a Typeface from it, and deletes the file on
     * every exit path. Returns null when no temp file is available, the copy fails or loading
     * throws a RuntimeException.
     */
    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        File file = FontFileUtils.getTempFile(context);
        Typeface typeface = null;
        if (file == null) {
            return null;
        }
        try {
            if (FontFileUtils.copyResourceToFile(file, resources, i)) {
                return Typeface.createFromFile(file.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return typeface;
        } finally {
            file.delete();
        }
    }
}
