/*
 * Reads a package's version code as a long. On API 28 and later it uses the long form; before that
 * it widens the int versionCode.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

public abstract class PackageVersionUtil {
    public static long getVersionCode(PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            return PackageVersionApi.getLongVersionCode(packageInfo);
        }
        return packageInfo.versionCode;
    }
}
