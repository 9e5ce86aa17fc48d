/*
 * Static wrapper that calls rebase on the given Resources.Theme.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ThemeCompat {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
