/*
 * Reads the signing certificates of an installed package through the package manager; an unknown
 * package name propagates NameNotFoundException to the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class PackageSignatureReader {
    public Signature[] getSignatures(String packageName, PackageManager packageManager)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }
}
