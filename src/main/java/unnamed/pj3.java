/*
 * Holds one qj3 chosen at class load and builds oj3 wrappers around the current hj3, read from
 * ntd.b or falling back to hj3.d.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class pj3 {
    public static final qj3 b;
    public static final Logger a;

    public static oj3 a() {
        Logger contextLogger = hj3.c;
        hj3 current = (hj3) ntd.b.get();
        if (current == null) {
            current = hj3.d;
        }
        hj3 result = current == null ? hj3.d : current;
        return new oj3(result);
    }

    static {
        a = Logger.getLogger(pj3.class.getName());
        qj3 manager;
        ClassLoader classLoader = qj3.class.getClassLoader();
        // Loads and initializes the named manager class through qj3's class loader; only
        // ClassNotFoundException falls back to a plain qj3 after a FINE log, and any other
        // throwable leaves the initializer.
        try {
            Class<?> rawManager = Class.forName(
                    "io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader);
            manager = (qj3) h4b.a(rawManager, qj3.class);
        } catch (ClassNotFoundException fallbackManager) {
            a.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", fallbackManager);
            manager = new qj3();
        }
        b = manager;
    }
}
