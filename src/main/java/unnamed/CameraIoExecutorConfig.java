/*
 * Declares the config option under which an Executor for camera I/O work is stored, with no
 * default.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface CameraIoExecutorConfig extends ConfigSource {
    ConfigOption IO_EXECUTOR = new ConfigOption("camerax.core.io.ioExecutor", Executor.class, null);
}
