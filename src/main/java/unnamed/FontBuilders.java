/*
 * Returns a fresh Font.Builder that starts from an existing Font's settings.
 */
package unnamed;

import android.graphics.fonts.Font;

public abstract class FontBuilders {
    public static Font.Builder createBuilder(final Font templateFont) {
        return new Font.Builder(templateFont);
    }
}
