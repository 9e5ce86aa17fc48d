/*
 * When run, closes the held byte-array stream through StreamUtils.closeQuietly on whatever thread
 * executes the task.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public final class CloseStreamTask implements Runnable {
    public final ByteArrayInputStream stream;
    
    public CloseStreamTask(ByteArrayInputStream stream) {
        super();
        this.stream = stream;
    }
    
    @Override
    public final void run() {
        StreamUtils.closeQuietly(this.stream);
    }
}
