/*
 * MethodAdapter that writes a value by reflectively calling the target method with the writer, the
 * value and then each of its JSON adapters.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class EventSubscriber extends MethodAdapter {
    @Override
    public final void invoke(JsonWriter2 writer, Object value) throws InvocationTargetException {
        JsonAdapter[] adapters = this.jsonAdapters;
        int length = adapters.length;
        // Two leading slots plus one per adapter: with two adapters, args is [writer, value, a0,
        // a1].
        Object[] args = new Object[length + 2];
        args[0] = writer;
        args[1] = value;
        System.arraycopy(adapters, 0, args, 2, length);
        try {
            // An InvocationTargetException from the method reaches the caller; an
            // IllegalAccessException goes to Checks.unreachable instead.
            this.method.invoke(this.target, args);
        } catch (IllegalAccessException e) {
            Checks.unreachable();
        }
    }

    public EventSubscriber(Type type, Set annotations, Object target, Method method, int paramCount, int offset, boolean nullable) {
        super(type, annotations, target, method, paramCount, offset, nullable);
    }
}
