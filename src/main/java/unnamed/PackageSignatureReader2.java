/*
 * Reads package signatures through getPackageInfo with flag 64, PackageManager.GET_SIGNATURES; an
 * unknown package throws NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader2 extends PackageSignatureReader {
	@Override
	public final Signature[] getSignatures(String packageName, PackageManager manager) throws PackageManager.NameNotFoundException {
		return manager.getPackageInfo(packageName, 64).signatures;
	}
}
