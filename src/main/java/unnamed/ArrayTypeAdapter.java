/*
 * Converts between JSON arrays and Java arrays of one component type, passing each element to
 * elementAdapter in both directions; writing walks the array reflectively, so primitive and object
 * arrays share one path.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends ValueAdapter {
    public static final ArrayAdapterFactory FACTORY = new ArrayAdapterFactory();
    public final Class componentType;
    public final ValueAdapter elementAdapter;

    public ArrayTypeAdapter(Class componentType, ValueAdapter elementAdapter) {
        this.componentType = componentType;
        this.elementAdapter = elementAdapter;
    }

    @Override public final Object fromJson(JsonInput reader) {
        // The element count is unknown until endArray, so values are collected here first; an
        // empty JSON array yields a zero-length array.
        ArrayList list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();

        // Array.newInstance and Array.set also work for primitive components, unboxing each value,
        // e.g. [1,2] with int.class gives an int[2].
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override public final void toJson(JsonOutput writer, Object value) throws IOException {
        writer.beginArray();
        for (int i = 0, size = Array.getLength(value); i < size; i++) {
            elementAdapter.toJson(writer, Array.get(value, i));
        }
        writer.close(1, 2, ']');
    }

    @Override public final String toString() {
        return elementAdapter + ".array()";
    }
}
