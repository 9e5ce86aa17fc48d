/*
 * Callable that flushes a cache writer and, when its buffer is full, writes the buffer out and
 * resets its byte count.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FlushTask implements Callable {

    public final CacheWriter target;

    public FlushTask(CacheWriter cacheWriter) {
        target = cacheWriter;
    }

    @Override
    public Object call() throws IOException {
        // Holding the writer's monitor keeps this from interleaving with other code synchronized
        // on the same writer, and a null output makes the call do nothing.
        synchronized (target) {
            if (target.output != null) {
                target.flush();
                if (target.isFull()) {
                    target.writeBuffer();
                    // The count is reset after writeBuffer so it matches the emptied buffer.
                    target.bufferedBytes = 0;
                }
            }
        }
        return null;
    }

}
