/*
 * Static helpers for null-safe equality, three-way comparison of ints and longs, string
 * concatenation and throwing runtime errors. The throwing helpers first trim the exception's stack
 * so that it starts at the code that called them.
 */
package unnamed;

import java.util.Arrays;

public abstract class IntrinsicsKt {
    public static boolean objectsEqual(Object first, Object second) {
        // Two nulls are equal, and a null is never equal to a non-null value, so equals is never
        // called on null.
        return first == null ? second == null : first.equals(second);
    }

    public static int compareInts(int first, int second) {
        // Always returns exactly -1, 0 or 1, e.g. compareInts(3, 7) gives -1; it never returns the
        // difference, so it cannot overflow.
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public static int compareLongs(long first, long second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    // Drops every stack frame up to and including the last frame of the given class.
    public static void trimStackTrace(String className, RuntimeException exception) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        // Stays -1 when no frame matches, so the copy below keeps the whole trace.
        int lastIndex = -1;

        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }

        // For frames [A, X, X, B] with X the class name, lastIndex ends at 2 and only [B] is kept.
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }

    public static String concatenate(Object value, String prefix) {
        // The prefix comes first, so concatenate(5, "id=") gives "id=5", and a null value is
        // appended as "null".
        String result = new StringBuilder(prefix).append(value).toString();
        return result;
    }

    public static void throwInternalError() {
        InternalErrorException error = new InternalErrorException();
        // Removes this helper's own frames, so the trace starts at the caller.
        trimStackTrace(IntrinsicsKt.class.getName(), error);
        throw error;
    }

    public static void throwUninitializedProperty(String propertyName) {
        String message = StringConcat.concat("lateinit property ", propertyName, " has not been initialized");
        SimpleRuntimeException error = new SimpleRuntimeException(message);
        trimStackTrace(IntrinsicsKt.class.getName(), error);
        throw error;
    }
}
