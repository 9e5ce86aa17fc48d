/*
 * Accumulates values in a single Object slot: a null slot becomes the value itself, a single value
 * becomes a list, and a list grows in place.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ObjectAppender {
    public static final Object appendValue(Object existingObject, Object objToAppend) {
        if (existingObject == null) {
            return objToAppend;
        }
        if (existingObject instanceof ArrayList) {
            ((ArrayList) existingObject).add(objToAppend);
            return existingObject;
        }
        // Capacity 4 leaves room for two more appends before the list grows.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(existingObject);
        arrayList.add(objToAppend);
        return arrayList;
    }
}
