/*
 * Task success listener that ignores the result and stores the proxyRetention flag under
 * "proxy_retention" in the preferences from ProxyPreferences.get. The disk write is queued
 * asynchronously by apply, and nothing is written when the task fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionSuccessListener implements OnSuccessListener {
    public final Context context;
    public final boolean proxyRetention;

    public ProxyRetentionSuccessListener(Context context, boolean proxyRetention) {
        this.context = context;
        this.proxyRetention = proxyRetention;
    }

    @Override
    public final void onSuccess(Object obj) {
        SharedPreferences preferences = ProxyPreferences.get(this.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("proxy_retention", this.proxyRetention);
        editor.apply();
    }
}
