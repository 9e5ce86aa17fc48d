/*
 * Writes object graphs as JSON through Android's JsonWriter, serving as both the encoder context
 * and the serializer output. `writeValue` picks a format by runtime type: nulls, numbers, Base64
 * byte arrays, other arrays and collections as JSON arrays, String-keyed maps as objects. It then
 * tries class-keyed encoders wrapped in an object, value serializers written bare, enum names, and
 * lastly the fallback encoder. Map entries and encoder fields go back through `writeField`, so
 * nesting recurses between the two methods.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, SerializerOutput {
    public final HashMap objectConverters;
    public final JsonWriter jsonWriter;
    public final UnsupportedTypeEncoder fallbackSerializer;
    public final HashMap typeAdapters;
    public final boolean ignoreNullValues;
    public final boolean valid;

    public JsonValueWriter(Writer writer, HashMap objectConverters, HashMap typeAdapters,
                           UnsupportedTypeEncoder fallbackSerializer, boolean ignoreNullValues) {
        this.valid = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectConverters = objectConverters;
        this.typeAdapters = typeAdapters;
        this.fallbackSerializer = fallbackSerializer;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        // The value goes through `writeField`, so null handling follows `ignoreNullValues`.
        writeField(obj, fieldDescriptor.name);
        return this;
    }

    @Override
    public final ObjectEncoderContext writeIntField(FieldDescriptor fieldDescriptor,
                                                    int value) throws IOException {
        String name = fieldDescriptor.name;
        checkValid();
        JsonWriter jsonWriter = this.jsonWriter;
        // Inside an object JsonWriter needs the name before its value, so the order of these two
        // calls matters.
        jsonWriter.name(name);
        checkValid();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext writeLongField(FieldDescriptor fieldDescriptor,
                                                     long value) throws IOException {
        String name = fieldDescriptor.name;
        checkValid();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        checkValid();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final SerializerOutput writeBoolean(boolean value) throws IOException {
        checkValid();
        this.jsonWriter.value(value);
        return this;
    }

    @Override
    public final SerializerOutput writeString(String value) throws IOException {
        checkValid();
        this.jsonWriter.value(value);
        return this;
    }

    public final JsonValueWriter writeValue(Object obj) {
        try {
            JsonWriter jsonWriter = this.jsonWriter;
            HashMap converters = this.objectConverters;
            if (obj == null) {
                jsonWriter.nullValue();
                return this;
            }
            if (obj instanceof Number) {
                jsonWriter.value((Number) obj);
                return this;
            }
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkValid();
                    // Flag 2 is `Base64.NO_WRAP`, so the encoded string has no line breaks.
                    // `byte[]` is checked before other arrays, which is why it becomes a string
                    // rather than a JSON array.
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int value : (int[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof long[]) {
                    for (long value : (long[]) obj) {
                        checkValid();
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean value : (boolean[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof Number[]) {
                    // Boxed and object elements go back through `writeValue`, so nested arrays,
                    // collections and null elements are each handled by their own type.
                    for (Number number : (Number[]) obj) {
                        writeValue(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        writeValue(element);
                    }
                }
                jsonWriter.endArray();
                return this;
            }
            if (obj instanceof Collection) {
                jsonWriter.beginArray();
                Iterator it = ((Collection) obj).iterator();
                while (it.hasNext()) {
                    writeValue(it.next());
                }
                jsonWriter.endArray();
                return this;
            }
            if (obj instanceof Map) {
                jsonWriter.beginObject();
                // Keys must be Strings; any other key fails the cast and is reported as a
                // ConfigurationException naming the key and its class.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        writeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new ConfigurationException(
                                String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            }
            // Lookup uses the exact runtime class, so a subclass does not match its parent's
            // registered encoder. The encoder writes its fields back into this context between the
            // object braces.
            BaseEncoder encoder = (Encoder) converters.get(obj.getClass());
            if (encoder != null) {
                jsonWriter.beginObject();
                encoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
            // A serializer writes one bare value, so no braces are added around it.
            BaseEncoder serializer = (Serializer) this.typeAdapters.get(obj.getClass());
            if (serializer != null) {
                serializer.encode(obj, this);
                return this;
            }
            // Enums are reached only after both lookups, so a registered encoder or serializer
            // takes over from the enum's name.
            if (obj instanceof Enum) {
                String name = ((Enum) obj).name();
                checkValid();
                this.jsonWriter.value(name);
                return this;
            }
            jsonWriter.beginObject();
            UnsupportedTypeEncoder unsupportedTypeEncoder = this.fallbackSerializer;
            unsupportedTypeEncoder.encode(obj, this);
            throw null;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    /**
     * With `ignoreNullValues` false, a null is written as an explicit `"name": null`. With it
     * true, both the name and the value are left out.
     */
    public final JsonValueWriter writeField(Object obj, String name) throws IOException {
        boolean skipNulls = this.ignoreNullValues;
        JsonWriter jsonWriter = this.jsonWriter;
        if (!skipNulls) {
            checkValid();
            jsonWriter.name(name);
            if (obj != null) {
                writeValue(obj);
                return this;
            }
            jsonWriter.nullValue();
            return this;
        }
        if (obj == null) {
            return this;
        }
        checkValid();
        jsonWriter.name(name);
        writeValue(obj);
        return this;
    }

    /**
     * This only logs; writing continues whether or not the context is valid.
     */
    public final void checkValid() {
        if (!this.valid) {
            Logger6.log("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
