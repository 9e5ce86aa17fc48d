/*
 * Closeable resource that also exposes its raw native handle as a long.
 */
package unnamed;

import java.io.Closeable;

public interface NativeHandle
extends Closeable {
    public long getNativeHandle();
}
