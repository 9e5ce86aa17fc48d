/*
 * Holds a lock, an insertion-ordered map and set, and a volatile closed flag, plus a helper that
 * closes one resource quietly.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {

    public final RegistryLock lock;
    public final LinkedHashMap map;
    public final LinkedHashSet set;
    public volatile boolean closed;

    /**
     * Null is ignored, and any Exception from CloseableUtil.close goes to ErrorLogger3.report
     * instead of reaching the caller.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                CloseableUtil.close(closeable);
            } catch (Exception e) {
                ErrorLogger3.report(e);
            }
        }

    }

    public CloseableRegistry() {
        super();
        this.lock = new RegistryLock();
        this.map = new LinkedHashMap<>();
        this.set = new LinkedHashSet<>();
    }
}
