package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Looks up this app's package info through the PackageInfoFlags overload. */
public abstract class PackageInfoHelper {
  public static PackageInfo queryPackageInfo(
      PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
    String packageName = context.getPackageName();
    // The PackageInfoFlags overload exists only on API 33 and later; flags 0 request no optional
    // fields.
    return packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
  }
}
