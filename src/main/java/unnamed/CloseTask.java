/*
 * Runnable that puts the holder's worker into state 3 and then calls its notifyState with "close".
 * The state is set first, so the notification already sees state 3.
 */
package unnamed;

import java.util.logging.Logger;

public final  class CloseTask
implements Runnable {
    public final WorkerHolder holder;

    @Override
    public final void run() {
        SinkWorker sinkWorker = this.holder.worker;
        Logger logger = SinkWorker.logger;
        sinkWorker.state = 3;
        sinkWorker.notifyState("close");
    }

    public CloseTask(WorkerHolder holder) {
        this.holder = holder;
    }
}
