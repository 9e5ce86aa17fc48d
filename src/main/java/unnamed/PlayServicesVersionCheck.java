/*
 * Feature flag that is supported only when the parent check passes and the package info from
 * WebMessageListenerCompat has a version code of at least 636700000.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PlayServicesVersionCheck extends FeatureFlag2 {
    @Override
    public final boolean isSupported() {
        if (!super.isSupported()) {
            return false;
        }
        PackageInfo pi = WebMessageListenerCompat.getPackageInfo();
        // Null package info counts as unsupported rather than failing.
        if (pi == null) {
            return false;
        }
        return PackageVersions.getVersionCode(pi) >= 636700000L;
    }

    public PlayServicesVersionCheck(String name, String description) {
        super(name, description);
    }
}
