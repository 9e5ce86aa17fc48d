/*
 * Pairs a nonzero type code with a non-null Bundle as an immutable key, where equality compares
 * both parts but the hash uses only the type.
 */
package unnamed;

import android.os.Bundle;

public final class BundleKey {
    public final Bundle extras;
    public final int type;

    public BundleKey(int type, Bundle bundle) {
        // A zero type is rejected with a NullPointerException from throw null, and
        // bundle.getClass() fails the same way on a null bundle.
        if (type == 0) {
            throw null;
        }
        bundle.getClass();
        this.type = type;
        this.extras = bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BundleKey) {
            BundleKey bundleKey = (BundleKey) obj;
            if (this.type == bundleKey.type && IntrinsicsKt.objectsEqual(this.extras, bundleKey.extras)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal keys always share a type, so hashing the type alone stays consistent with equals,
        // while keys that differ only in extras collide.
        return this.type;
    }
}
