/*
 * Creates an instance of a given class through its public no-argument constructor and casts it to
 * ViewModelBase. Lookup and access failures are reported and yield null, while an exception thrown
 * by the constructor propagates.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class InstanceCreator {
    public static ViewModelBase createInstance(Class cls) {
        Object objNewInstance;
        try {
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            // A constructor that exists but is not public is reported through ErrorLogger6 without
            // an exception, and the method returns null.
            if (Modifier.isPublic(declaredConstructor.getModifiers())) {
                try {
                    objNewInstance = declaredConstructor.newInstance(new Object[0]);
                    objNewInstance.getClass();
                } catch (InstantiationException e) {
                    Logger9.report(ClassMessages.withClassName(cls, "Cannot create an instance of "), e);
                    objNewInstance = null;
                } catch (IllegalAccessException e2) {
                    Logger9.report(ClassMessages.withClassName(cls, "Cannot create an instance of "), e2);
                    objNewInstance = null;
                } catch (InvocationTargetException e4) {
                    // The InvocationTargetException itself, not its cause, is rethrown unchecked,
                    // so callers see it even though createInstance declares no checked exceptions.
                    throw sneakyThrow(e4);
                }
                return (ViewModelBase) objNewInstance;
            }
            ErrorLogger6.report(ClassMessages.withClassName(cls, "Cannot create an instance of "));
            return null;
        } catch (NoSuchMethodException e3) {
            Logger9.report(ClassMessages.withClassName(cls, "Cannot create an instance of "), e3);
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original Throwable is thrown as it
        // is.
        throw (T) thrown;
    }
}
