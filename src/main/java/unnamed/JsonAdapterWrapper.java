/*
 * Routes JSON reads and writes through optional reflective method adapters. A direction with no
 * method adapter uses the delegate adapter. Unless the method adapter declares itself nullable,
 * nulls are handled here without calling it: a null token is read and null is returned, or a null
 * value is written. Methods invoked reflectively report their failures as
 * InvocationTargetException. An IO cause is rethrown unchanged, and any other cause is wrapped in
 * a JsonEncodingException that names the reader's or writer's current path.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Set;

public final class JsonAdapterWrapper extends JsonAdapter {
    public final Set annotations;
    public final JsonAdapter delegate;
    public final MethodAdapter readAdapter;
    public final Type type;
    public final MethodAdapter writeAdapter;

    public JsonAdapterWrapper(MethodAdapter methodAdapter, JsonAdapter jsonAdapter, ReflectionContext reflectionContext, MethodAdapter methodAdapter2, Set set, Type type) {
        this.writeAdapter = methodAdapter;
        this.delegate = jsonAdapter;
        this.readAdapter = methodAdapter2;
        this.annotations = set;
        this.type = type;
    }

    @Override
    public final Object fromJson(JsonReader2 jsonReader2) {
        try {
            MethodAdapter methodAdapter = this.readAdapter;
            if (methodAdapter == null) {
                return this.delegate.fromJson(jsonReader2);
            }
            // A null token is consumed here unless the method handles nulls itself.
            if (methodAdapter.nullable || jsonReader2.peek() != 9) {
                try {
                    return this.readAdapter.fromJson(jsonReader2);
                } catch (InvocationTargetException e) {
                    // The reflective call hides the method's real exception, so the cause is taken
                    // out before it is classified.
                    Throwable cause = e.getCause();
                    if (cause instanceof IOException) {
                        throw ((IOException) cause);
                    }
                    throw new JsonEncodingException(cause + "" + jsonReader2.getPath(), cause);
                }
            }
            jsonReader2.nextNull();
            return null;
        } catch (Throwable th) {
            // fromJson declares no checked exceptions, so everything caught here, including the
            // IOException rethrown above, passes out unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void toJson(JsonWriter2 jsonWriter2, Object obj) throws IOException {
        MethodAdapter methodAdapter = this.writeAdapter;
        if (methodAdapter == null) {
            this.delegate.toJson(jsonWriter2, obj);
            return;
        }
        // A null object goes to the method only when it accepts nulls; otherwise a JSON null is
        // written directly.
        if (methodAdapter.nullable || obj != null) {
            try {
                this.writeAdapter.toJson(jsonWriter2, obj);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw ((IOException) cause);
                }
                throw new JsonEncodingException(cause + "" + jsonWriter2.getPath(), cause);
            }
            return;
        }
        jsonWriter2.nullValue();
    }

    @Override
    public final String toString() {
        return "JsonAdapter" + this.annotations + "(" + this.type + ")";
    }

    // Rethrows checked exceptions from a method that does not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
