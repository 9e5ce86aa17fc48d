/*
 * Value object pairing a library name with a required version, compared field by field, hashed
 * from both and printed as LibraryVersion{...}.
 */
package unnamed;

public final class Dependency {
    public final String libraryName;
    public final String version;

    public Dependency(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is rejected through NullPointerThrower. The throw null after it tells the
        // compiler this branch never completes. The library name is not checked here, yet equals
        // and hashCode dereference it, so it must be non-null.
        if (version == null) {
            NullPointerThrower.throwNullPointer("Null version");
            throw null;
        }
        this.version = version;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof Dependency)) {
                return false;
            }
            Dependency dependency = (Dependency) obj;
            if (!this.libraryName.equals(dependency.libraryName) || !this.version.equals(dependency.version)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // XORs the name hash with 1000003, multiplies by 1000003 (overflow wraps) and XORs in the
        // version hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return StringAppender3.appendAll(sb, this.version, "}");
    }
}
