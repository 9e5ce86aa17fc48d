/*
 * Value type wrapping a non-null encoding name; equality and hash depend only on the name.
 */
package unnamed;

public final class Encoding {
    public final String name;
    public Encoding(String str){
        // A null name throws through NullPointerThrower, and if that helper returns, throw null
        // still raises a NullPointerException, so a null name is never stored.
        if (str == null) {
            NullPointerThrower.throwNullPointer("name is null");
            throw null;
        }
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes the name's hash; equal names still give equal hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringAppender3.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
