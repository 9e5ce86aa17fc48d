/*
 * Holds an atomic flag and counter, initially false and zero, beside one shared StateMarker
 * constant.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicStateHolder {
    public static final StateMarker SENTINEL = new StateMarker();
    public final AtomicBoolean flag = new AtomicBoolean();
    public final AtomicInteger count = new AtomicInteger();
}
