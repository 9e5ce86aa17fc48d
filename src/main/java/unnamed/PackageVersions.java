package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Helper class for getting different versions of packages.
 */
public abstract class PackageVersions {

    /**
     * Finds out the version code specified in {@code info}, whether it is still specified in its
     * long version code from, or in its deprecated int version code form.
     */
    public static long getVersionCode(PackageInfo info) {
        // From API 28 (P) onward the long version code is read. Older releases only have the int
        // versionCode, which is widened to long.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? VersionCodeUtil.getLongVersionCode(info)
                : info.versionCode;
    }
}
