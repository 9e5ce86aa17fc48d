package unnamed;

import android.graphics.Color;

import java.util.Locale;

public abstract class ColorFormatter {
    public static final String toRgbaString(final int n) {
        final String tag = ThreadUtil.TAG;
        // Locale.US keeps the dot decimal. Alpha 128 gives 0.502.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(n), Color.green(n), Color.blue(n), Color.alpha(n) / 255.0);
    }
}
