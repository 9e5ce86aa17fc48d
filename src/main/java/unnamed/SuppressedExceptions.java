/*
 * Adds one throwable to another's suppressed list and skips the case where both are the same
 * object. When the SDK version is unknown or at least 19, it calls Throwable.addSuppressed
 * directly; otherwise it uses a cached reflective Method and does nothing if none is cached.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SuppressedExceptions {
    public static void addSuppressedSafely(Throwable e, Throwable suppressed) {
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
        // identical arguments are skipped.
        if (e != suppressed) {
            Integer num = AndroidSdkVersion.sdkVersion;
            if (num == null || num.intValue() >= 19) {
                e.addSuppressed(suppressed);
                return;
            }
            Method method = ReflectionCache.addSuppressedMethod;
            if (method != null) {
                try {
                    method.invoke(e, suppressed);
                } catch (InvocationTargetException | IllegalAccessException ex) {
                    // Passed on unchanged although this method declares no checked exceptions.
                    throw SuppressedExceptions.<RuntimeException>rethrow(ex);
                }
            }
        }
    }

    /**
     * The cast to T is erased at runtime, which lets a checked exception escape a method that
     * declares none; the return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
