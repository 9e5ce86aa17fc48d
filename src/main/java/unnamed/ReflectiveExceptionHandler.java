/*
 * ContextElement whose one method handles a throwable for a CallContext and may throw reflection
 * exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ReflectiveExceptionHandler extends ContextElement {
    void handleException(CallContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
