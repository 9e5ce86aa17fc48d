/*
 * Builds a new mutable HashMap holding one class-to-options entry, which callers may extend.
 */
package unnamed;

import java.util.HashMap;

public abstract class MapUtils2 {
    public static HashMap<Class, FieldOptionsEntry> createSingleEntryMap(Class key, FieldOptionsEntry value) {
        HashMap<Class, FieldOptionsEntry> map = new HashMap<Class, FieldOptionsEntry>();
        map.put(key, value);
        return map;
    }
}
