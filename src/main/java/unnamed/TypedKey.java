/*
 * Pairs a name with a Class; toString renders "name: SimpleName". With no equals or hashCode
 * override, keys match only by identity.
 */
package unnamed;

import java.util.HashMap;

public final class TypedKey {
    public static final HashMap registry = new HashMap();
    public final String name;
    public final Class type;

    public TypedKey(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final String toString() {
        return FileNameBuilder.build(this.name, ": ", this.type.getSimpleName());
    }
}
