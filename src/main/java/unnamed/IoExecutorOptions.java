package unnamed;

import java.util.concurrent.Executor;

/**
 * Config option holding the executor used for I/O work.
 */
public interface IoExecutorOptions extends ConfigDelegate {
    CaptureOption IO_EXECUTOR = new CaptureOption("camerax.core.io.ioExecutor", Executor.class, null);
}
