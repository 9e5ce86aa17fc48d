/*
 * Reads a package's version code as a long through PackageInfo.getLongVersionCode.
 */
package unnamed;

import android.content.pm.PackageInfo;

public abstract class VersionCodeUtil {

    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
