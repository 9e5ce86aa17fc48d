/*
 * Returns the package name of the Context held in the supplier's value field each time get is
 * called.
 */
package unnamed;

import android.content.Context;

public final class PackageNameProvider implements Provider3 {
    public final ValueSupplier contextSource;

    public PackageNameProvider(ValueSupplier valueSupplier) {
        this.contextSource = valueSupplier;
    }

    @Override
    public final Object get() {
        String packageName = ((Context) this.contextSource.value).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name is reported through NullPointerThrower instead of being returned.
        NullPointerThrower.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }
}
