/*
 * Reports whether tracing is on for the app tag, through TraceApi29 on API 29 and later and
 * otherwise through a reflectively resolved isTagEnabled call with the TRACE_TAG_APP value.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

public abstract class TraceCompat2 {
    public static final Method isTagEnabledMethod;
    public static final long traceTagApp;

    static {
        // Both values are resolved once in the static block; if a lookup throws, values found
        // before it are kept and the rest stay null and 0.
        Method slot = null;
        long tag = 0L;
        // hidden Trace APIs are looked up reflectively before API 29
        if (Build.VERSION.SDK_INT < 29) {
            try {
                tag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                slot = Trace.class.getMethod("isTagEnabled", Long.TYPE);

                Class[] params = new Class[]{Long.TYPE, String.class, Integer.TYPE};
                // The async and counter methods are only looked up, not stored, so their absence
                // just ends the lookups early without affecting values already found.
                Trace.class.getMethod("asyncTraceBegin", params);

                params = new Class[]{Long.TYPE, String.class, Integer.TYPE};
                Trace.class.getMethod("asyncTraceEnd", params);

                params = new Class[]{Long.TYPE, String.class, Integer.TYPE};
                Trace.class.getMethod("traceCounter", params);
            } catch (Exception e) {
            }
        }

        traceTagApp = tag;
        isTagEnabledMethod = slot;
    }

    public static boolean isTagEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceApi29.isTagEnabled();
        } else {
            try {
                // If the method was never found it is null, and the exception that follows is
                // caught so the result is false.
                return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
