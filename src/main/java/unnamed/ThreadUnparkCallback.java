/*
 * Completion callback that wakes a thread parked with LockSupport once the coroutine finishes,
 * unless completion runs on that same thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadUnparkCallback extends CoroutineBase {
    public final LoopDispatcher eventLoop;
    public final Thread thread;

    public ThreadUnparkCallback(ExecutionContext context, Thread thread, LoopDispatcher eventLoop) {
        super(context, true);
        this.thread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void onCompleted(Object obj) {
        // When completion runs on the waiting thread itself, that thread is not parked, so there
        // is nothing to unpark.
        if (Equality.areEqual(Thread.currentThread(), this.thread)) {
            return;
        }
        LockSupport.unpark(this.thread);
    }
}
