/*
 * Executor that runs each command at once on the calling thread; INSTANCE is a shared instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor2 implements Executor {
    public static final DirectExecutor2 INSTANCE = new DirectExecutor2();

    public final void execute(Runnable command) {
        command.run();
    }
}
