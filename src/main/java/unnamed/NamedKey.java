/*
 * Key object identified only by its name string, with equality and hashing on that name and text
 * produced by a serializer.
 */
package unnamed;

import java.util.Arrays;

public final class NamedKey {
    public final String name;

    public NamedKey(String str) {
        this.name = str;
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            // Demands the exact class NamedKey, so null or any other type is unequal.
            if (obj == null || !obj.getClass().equals(NamedKey.class)) {
                return false;
            }
            NamedKey namedKey = (NamedKey) obj;
            String str = namedKey.name;
            String str2 = this.name;
            // The reference check comes first, so identical strings skip equals.
            if (str2 != str && !str2.equals(str)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the name's hash code, for example 31 + 97 =
        // 128 for "a".
        return Arrays.hashCode(new Object[]{this.name});
    }

    public final String toString() {
        return DropboxUploadSessionStartSerializer.INSTANCE.serialize(this, false);
    }
}
