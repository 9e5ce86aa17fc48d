/*
 * ServiceMethodBase subclass whose invocation goes straight to the inherited invokeDirectly and
 * passes InvocationTargetException on. Its constructor forwards all seven arguments unchanged.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public final class ReflectiveServiceMethod extends ServiceMethodBase {
    @Override
    public final Object invokeMethod(InvocationContext context) throws InvocationTargetException {
        return invokeDirectly(context);
    }

    public ReflectiveServiceMethod(Type type, Set set, Object object, Method method, int first, int second, boolean flag) {
        super(type, set, object, method, first, second, flag);
    }
}
