/*
 * Given an ExecutorTask3, it increments the activity's l counter and builds an OtpStopTask. It
 * runs that task at once if the executor has terminated, and otherwise stores it as the pending
 * task. Either way it then posts an OtpUiRunnable to the UI thread.
 */
package unnamed;

import com.yubico.yubikit.android.ui.OtpActivity;

public final class OtpActivityCallback implements ResultConsumer {

    public final OtpActivity activity;

    public OtpActivityCallback(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void invoke(Object arg) {
        ExecutorTask3 executor = (ExecutorTask3) arg;
        int i = OtpActivity.m;
        OtpActivity target = this.activity;

        target.l++;
        OtpStopTask stopTask = new OtpStopTask(target);
        // A pending task replaces any task already stored there.
        if (executor.executor.isTerminated()) {
            stopTask.run();
        } else {
            executor.pendingTask = stopTask;
        }
        target.runOnUiThread(new OtpUiRunnable(target));
    }
}
