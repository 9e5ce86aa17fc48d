/*
 * Thin static wrappers over android.os.Trace that take the id or value first and the name second,
 * then reorder the arguments for the platform calls.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static void beginAsyncSection(int id, String name) {
        Trace.beginAsyncSection(name, id);
    }

    public static void endAsyncSection(int id, String name) {
        Trace.endAsyncSection(name, id);
    }

    public static void setCounter(int value, String counterName) {
        Trace.setCounter(counterName, value);
    }
}
