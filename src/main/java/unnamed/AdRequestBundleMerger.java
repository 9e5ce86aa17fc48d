/*
 * Turns a base bundle plus a server bundle into the bundle for an ad request. The base is copied,
 * never changed, and the server's values are written on top of the copy: "gw" set to 1, the
 * "mad_hac" string, "adJson" stored as "_ad", and "_noRefresh" set to true.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class AdRequestBundleMerger implements AdBundleProcessor {
    public static Bundle mergeBundles(Bundle baseBundle, Bundle serverBundle) {
        Bundle that;
        // From API 26 deepCopy also copies nested bundles, while older versions use the Bundle
        // copy constructor. A null base gives an empty bundle on both paths.
        if (Build.VERSION.SDK_INT >= 26) {
            that = baseBundle != null ? baseBundle.deepCopy() : null;
            if (that == null) {
                that = new Bundle();
            }
        } else {
            that = baseBundle != null ? new Bundle(baseBundle) : new Bundle();
        }

        // Both branches write the same keys. When the copy has "_newBundle" set, the keys go into
        // a further copy of it and that copy is returned.
        if (that.getBoolean("_newBundle")) {
            Bundle newBundle = new Bundle(that);
            newBundle.putInt("gw", 1);
            newBundle.putString("mad_hac", serverBundle.getString("mad_hac"));
            // serverBundle must be non-null because it is read without a check. An empty or
            // missing adJson leaves any "_ad" from the base bundle in place.
            if (!TextUtils.isEmpty(serverBundle.getString("adJson"))) {
                newBundle.putString("_ad", serverBundle.getString("adJson"));
            }
            newBundle.putBoolean("_noRefresh", true);
            return newBundle;
        }

        that.putInt("gw", 1);
        that.putString("mad_hac", serverBundle.getString("mad_hac"));
        if (!TextUtils.isEmpty(serverBundle.getString("adJson"))) {
            that.putString("_ad", serverBundle.getString("adJson"));
        }
        that.putBoolean("_noRefresh", true);
        return that;
    }
}
