/*
 * ad9 that accepts every Integer model and builds a zc9 pairing an lw9 key with a
 * ThemedResourceFetcher.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class IntegerResourceLoader implements ad9 {
    public final Context appContext;
    public final ii4 themeProvider;

    public IntegerResourceLoader(Context context, ii4 themeProvider2) {
        // It stores the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        this.themeProvider = themeProvider2;
    }

    @Override
    public final boolean a(Object obj) {
        // A non-Integer argument fails this cast with ClassCastException; otherwise the result is
        // always true.
        Integer num = (Integer) obj;
        return true;
    }

    @Override
    public final zc9 b(Object obj, int i, int i2, DecodeOptions options) {
        Integer num = (Integer) obj;
        Resources.Theme theme = (Resources.Theme) options.get(ThemeOptions.THEME);
        // A theme in the options takes precedence, and without one the application's resources are
        // used. The size arguments are ignored.
        Resources resources = theme != null ? theme.getResources() : this.appContext.getResources();
        return new zc9(new lw9(num), new ThemedResourceFetcher(theme, resources, this.themeProvider, num));
    }
}
