/*
 * Wraps a task so that the thread running it first gets a priority chosen by an integer type: 0
 * for default priority, 1 for audio priority, and any other value for display priority.
 */
package com.selvitro.recorderengine;

import android.os.Process;

class PriorityRunnable implements Runnable {
    /**
     * Read only in run; values other than 0 and 1 all map to one case.
     */
    private final int type;
    private final Runnable runnable;

    PriorityRunnable(int type, Runnable runnable) {
        this.type = type;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The type selects the thread priority applied before running the task.
        switch (type) {
            case 0:
                // The priority is not reset after the task returns, so a pooled thread keeps it
                // for later work.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                runnable.run();
                return;
            case 1:
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                runnable.run();
                return;
            // Any other type, such as 2 or -1, gets display priority.
            default:
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                runnable.run();
                return;
        }
    }
}
