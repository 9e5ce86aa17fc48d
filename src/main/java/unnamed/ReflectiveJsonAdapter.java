/*
 * Maps JSON objects to instances of one class through reflection. Reading builds an empty instance
 * from the ClassFactory, then matches each JSON name against the sorted field names and stores the
 * decoded value into the matching field. Writing walks the same field list in the same order,
 * writes each name and encodes each value through that field's accessor. names and fieldBindings
 * share indexes, so position i in one always belongs to position i in the other.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;

public final class ReflectiveJsonAdapter extends JsonAdapter {
    public static final ReflectiveAdapterFactory factory = new ReflectiveAdapterFactory();
    /**
     * Names in ascending order, built from the same TreeMap as fieldBindings, so an index from
     * selectName picks the matching binding.
     */
    public final CertificateChain names;
    public final ClassFactory constructor;
    public final ReflectedField[] fieldBindings;

    public ReflectiveJsonAdapter(ClassFactory constructor, TreeMap fieldsMap) {
        super();
        this.constructor = constructor;
        Collection values = fieldsMap.values();
        // TreeMap values and keySet both iterate in ascending key order; with keys "age" and
        // "name", index 0 is age in both arrays.
        this.fieldBindings = (ReflectedField[])values.toArray(new ReflectedField[fieldsMap.size()]);
        Set keys = fieldsMap.keySet();

        String[] strings = (String[])keys.toArray(new String[fieldsMap.size()]);
        this.names = CertificateChain.ofNames(strings);

    }

    @Override
    public final Object a(JsonReader2 reader) {
        Object instance;

        try {
            // The instance exists before any JSON is read; when creation fails with
            // InstantiationException, null is returned and the reader is left untouched.
            instance = this.constructor.newInstance();
        } catch (InstantiationException e) {
            ErrorLogger3.report(e);
            return null;
        } catch (InvocationTargetException e) {
            // InvocationTargetException is handed to ExceptionUtils.rethrowCause with the
            // constructor's own failure inside it.
            ExceptionUtils.rethrowCause(e);
            throw null;
        } catch (IllegalAccessException e) {
            Checks.fail();
            return null;
        }

        try {
            reader.beginObject();

            while (reader.hasNext()) {
                // Returns -1 for a name not among the known field names.
                int index = reader.selectName(this.names);
                if (index == -1) {
                    // Unknown names are skipped together with their values, so the reader stays
                    // lined up on the next name.
                    reader.skipName();
                    reader.skipValue();
                } else {
                    ReflectedField binding = this.fieldBindings[index];
                    // The binding's own accessor is called with the reader, and its result is
                    // stored into the field on instance by reflection.
                    Object fieldValue = binding.accessor.a(reader);
                    binding.field.set(instance, fieldValue);
                }
            }

            // Consumes the closing brace only after every name and value in the object has been
            // handled.
            reader.endObject();
            return instance;
        } catch (IllegalAccessException e) {
            Checks.fail();
            return null;
        }
    }

    @Override
    public final void e(JsonWriter2 writer, Object instance) throws IOException {
        try {
            writer.beginObject();
            ReflectedField[] val = this.fieldBindings;
            int count = val.length;

            // Every field is written, in ascending name order, whatever the order of the JSON that
            // was read.
            for (int i = 0; i < count; ++i) {
                ReflectedField field = val[i];
                writer.name(field.name);
                Object fieldValue = field.field.get(instance);
                field.accessor.e(writer, fieldValue);
            }

            // promoteValueToName is cleared before writer.close is called with the '}' character.
            writer.promoteValueToName = false;
            int w = 3;
            int z = 5;
            char c = '}';
            writer.close(w, z, c);
        } catch (IllegalAccessException e) {
            Checks.fail();
        }

    }

    @Override
    public final String toString() {
        // String.valueOf also covers a null constructor, printing "null".
        String constructorName = String.valueOf(this.constructor);
        return "JsonAdapter(" + constructorName + ")";
    }
}
