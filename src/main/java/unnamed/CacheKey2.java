/*
 * Immutable key made of a name, a namespace and a flag, with both strings checked as non-empty at
 * construction; equality compares all three fields.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey2 {
    public final String name;
    public final String namespace;
    public final boolean flag;

    public CacheKey2(String name, String namespace, boolean flag) {
        Preconditions5.checkNotEmpty(name);
        this.name = name;
        Preconditions5.checkNotEmpty(namespace);
        this.namespace = namespace;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof CacheKey2) {
            CacheKey2 key = (CacheKey2)other;
            if (Objects.equals(this.name, key.name) && Objects.equals(this.namespace, key.namespace) && this.flag == key.flag) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash mixes two nulls and the constant 4225 in with the fields, and it stays
        // consistent with equals because equal keys build equal arrays.
        return Objects.hash(new Object[]{this.name, this.namespace, null, 4225, this.flag, null});
    }

    @Override
    public final String toString() {
        // toString yields only the name, so keys that differ only in namespace or flag print the
        // same.
        String result = this.name;
        if (result == null) {
            Preconditions5.checkNotNull(null);
            throw null;
        }

        return result;
    }
}
