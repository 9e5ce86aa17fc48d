/*
 * Reads a named string from the system's secure settings through the given content resolver,
 * returning null when no value is set.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SecureSettingsReader implements com.applovin.impl.sdk.m.d {

    @Override
    public String a(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
