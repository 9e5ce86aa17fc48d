/*
 * Allocator that creates instances through a reflectively obtained allocation method, but only
 * after InstantiationChecks reports no problem with the class; otherwise it reports the problem to
 * AppLog and returns null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends InstanceAllocator {
    public final Method allocateMethod;

    public ReflectiveUnsafeAllocator(Method method) {
        this.allocateMethod = method;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        // A non-null message means the type cannot be instantiated.
        String problem = InstantiationChecks.checkInstantiable(cls);
        if (problem == null) {
            // The method is invoked with a null receiver and the class plus Object.class as
            // arguments, and reflection failures propagate as the declared exceptions.
            return this.allocateMethod.invoke(null, new Object[]{cls, Object.class});
        }
        StringBuilder stringBuilder = new StringBuilder("UnsafeAllocator is used for non-instantiable type: ");
        stringBuilder.append(problem);
        AppLog.report(stringBuilder.toString());
        return null;
    }
}
