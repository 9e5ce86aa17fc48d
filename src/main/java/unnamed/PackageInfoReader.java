/*
 * Looks up PackageInfo for a package name with the given flags through the context's
 * PackageManager. Any failure, including the checked NameNotFoundException, is rethrown without
 * wrapping and without a throws clause.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageInfoReader {
    public final Context context;

    public PackageInfoReader(final Context context) {
        this.context = context;
    }

    public final PackageInfo getPackageInfo(final int i, final String s) {
        try {
            return this.context.getPackageManager().getPackageInfo(s, i);
        } catch (final Throwable ex) {
            // Rethrows checked exceptions unchanged
            throw sneakyThrow(ex);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unchanged. The
     * compiler treats it as unchecked, and the RuntimeException return value is never produced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
