/*
 * Wraps the locales of a Configuration in a PlatformLocaleList inside a LocaleList2.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleHelper {
    public static LocaleList2 fromConfiguration(Configuration configuration) {
        // Configuration.getLocales requires Android API level 24 or later.
        android.os.LocaleList locales= configuration.getLocales();
        PlatformLocaleList localeList;
        localeList = new PlatformLocaleList(locales);

        return new LocaleList2(localeList);
    }
}
