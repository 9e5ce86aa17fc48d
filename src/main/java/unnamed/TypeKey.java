/*
 * Pairs a name with a Class. toString renders the pair as the name, a colon and the class's simple
 * name, for example "width: Integer" for a key named width of type Integer.
 */
package unnamed;

import java.util.HashMap;

public final class TypeKey {
    public static final HashMap cache = new HashMap();
    public final String name;
    public final Class type;

    public TypeKey(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final String toString() {
        String simpleName = this.type.getSimpleName();
        return StringConcat.concat(this.name, ": ", simpleName);
    }
}
