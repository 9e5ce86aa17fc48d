/*
 * Immutable value that holds one non-null output Uri; equality, hash code and text form all come
 * from that Uri alone.
 */
package unnamed;

import android.net.Uri;

public final class OutputResults {
    public final Uri outputUri;

    public OutputResults(Uri uri) {
        // A null Uri is rejected at construction through NullPointerThrower, so the other methods
        // can use outputUri without checks.
        if (uri != null) {
            this.outputUri = uri;
        } else {
            NullPointerThrower.throwNullPointer("Null outputUri");
            throw null;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OutputResults)) {
            return false;
        }
        return this.outputUri.equals(((OutputResults) obj).outputUri);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XORs the Uri hash with 1000003, so equal Uris always give equal hashes, which matches
        // equals.
        return this.outputUri.hashCode() ^ 1000003;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "OutputResults{outputUri=" + this.outputUri + "}";
    }
}
