package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public final class GlobalSettingsReader implements com.applovin.impl.sdk.m.d {
    @Override
    public final String a(ContentResolver contentResolver, String str) {
        return Settings.Global.getString(contentResolver, str);
    }
}
