package unnamed;

import android.content.pm.PackageInfo;

/** PackageInfo calls of API 28. */
public abstract class PackageVersionApi {

    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
