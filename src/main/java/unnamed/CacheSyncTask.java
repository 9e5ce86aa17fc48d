/*
 * Async task that pushes a JSON snapshot to registered WebViews only when yh2.c reports it differs
 * from the state's stored copy. doInBackground returns the new JSON's string only in that case,
 * and onPostExecute calls setNativeViewHierarchy on each matching entry's WebView.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class CacheSyncTask extends ads_mobile_sdk.g {
    @Override
    public final Object doInBackground(Object[] params) {
        ads_mobile_sdk.nv3 state = this.b;
        JSONObject previous = state.a;
        JSONObject current = this.d;
        // A null return counts as empty in onPostExecute, which then skips every WebView.
        if (ads_mobile_sdk.yh2.c(current, previous)) {
            return null;
        }
        // Storing current before returning makes it the baseline that the next task compares
        // against.
        state.a = current;
        return current.toString();
    }

    @Override
    public final void onPostExecute(String str) {
        if (!TextUtils.isEmpty(str)) {
            ads_mobile_sdk.da registry = ads_mobile_sdk.da.c;
            if (registry != null) {
                for (Object element : Collections.unmodifiableCollection(registry.a)) {
                    ads_mobile_sdk.ca entry = (ads_mobile_sdk.ca) element;
                    HashSet hashSet = this.c;
                    // Only entries whose g value is in this task's set c are updated.
                    if (hashSet.contains(entry.g)) {
                        ads_mobile_sdk.ea bridge = entry.d;
                        if (e >= bridge.d) {
                            bridge.c = 2;
                            WebView webView = (WebView) bridge.b.get();
                            ads_mobile_sdk.zg2.a.a(webView, "setNativeViewHierarchy", new Object[] {str, bridge.a});
                        }
                    }
                }
            }
        }
        super.onPostExecute(str);
    }

    public CacheSyncTask(ads_mobile_sdk.nv3 state, HashSet hashSet, JSONObject json, long timestamp) {
        super(state, hashSet, json, timestamp);
    }
}
