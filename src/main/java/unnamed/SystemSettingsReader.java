/*
 * Looks up a Settings.System value by name through the given ContentResolver, returning null when
 * the setting is absent.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SystemSettingsReader implements com.applovin.impl.sdk.m.d {
    @Override
    public final String a(ContentResolver contentResolver, String str) {
        return Settings.System.getString(contentResolver, str);
    }
}
