package unnamed;

import android.content.res.Configuration;

public final class ConfigurationHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the field directly without checking the value.
        configuration.colorMode = colorMode;
    }
}
