/*
 * Completion listener that counts the latch down once for each completed task, whether it
 * succeeded or failed, so a waiting thread can block until the task finishes.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class LatchCountDownListener implements OnCompleteListener {

    public final CountDownLatch latch;

    public LatchCountDownListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onComplete(Task task) {
        this.latch.countDown();
    }
}
