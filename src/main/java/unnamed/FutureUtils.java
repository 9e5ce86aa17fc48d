/*
 * Waits for a future's value while ignoring interrupts, then restores the thread's interrupt
 * status if any interrupt arrived during the wait.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class FutureUtils
{
    public static Object getUninterruptibly(final Future future) throws ExecutionException {
        boolean b = false;
        while (true) {
            final Object value;
            try {
                value = future.get();
            }
            catch (InterruptedException e) {
                b = true;
                // Only the flag is set; re-interrupting now would make the retried get() throw
                // again at once.
                continue;
            }
            catch (Throwable e) {
                if (b) {
                    Thread.currentThread().interrupt();
                }
                // Other failures propagate unchanged, after the interrupt status is restored.
                throw e;
            }
            if (b) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }
}
