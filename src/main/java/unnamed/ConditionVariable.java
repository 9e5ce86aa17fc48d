/*
 * Monitor-based open/closed flag that threads block on until another thread opens it. open sets
 * the flag and wakes every waiter, while close only clears it. The three await methods differ in
 * how they treat interrupts and time limits: awaitOpen throws, awaitOpenUninterruptibly defers the
 * interrupt, and awaitOpenTimeout also stops at a deadline read from SystemClock.elapsedRealtime.
 * Every method synchronizes on the instance, which is also the wait/notify monitor.
 */
package unnamed;

import android.os.SystemClock;

public final class ConditionVariable {

    public final Constants2 clock;
    public boolean opened;

    public ConditionVariable() {
        this(Constants2.INSTANCE);
    }

    /**
     * Rechecks the flag in a loop, so a spurious wakeup sends the thread back to waiting; an
     * interrupt propagates as InterruptedException.
     */
    public final synchronized void awaitOpen() throws InterruptedException {
        while (!this.opened) {
            this.clock.getClass();
            wait();
        }
    }

    /**
     * Interrupts do not end the wait; they are remembered, and the thread's interrupt status is
     * restored once the flag is open.
     */
    public final synchronized void awaitOpenUninterruptibly() {
        boolean interrupted = false;
        while (!this.opened) {
            try {
                this.clock.getClass();
                wait();
            } catch (InterruptedException unused) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns whether the flag is open on return; a timeout of zero or less does not wait and only
     * reports the current state.
     */
    public final synchronized boolean awaitOpenTimeout(long timeoutMs) {
        boolean interrupted;
        if (timeoutMs > 0) {
            ((HandlerClock) this.clock).getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // For example, a now of 1,000 ms with a timeoutMs of Long.MAX_VALUE wraps to a
            // negative deadline, which the next check catches.
            long deadline = elapsedRealtime + timeoutMs;
            // Overflowed deadline: wait without a time limit.
            if (deadline < elapsedRealtime) {
                awaitOpenUninterruptibly();
            } else {
                interrupted = false;
                while (!this.opened && elapsedRealtime < deadline) {
                    try {
                        this.clock.getClass();
                        // Waits only for the time left, then rereads the clock, so repeated
                        // wakeups still stop at the same deadline.
                        wait(deadline - elapsedRealtime);
                    } catch (InterruptedException unused) {
                        interrupted = true;
                    }
                    ((HandlerClock) this.clock).getClass();
                    elapsedRealtime = SystemClock.elapsedRealtime();
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return this.opened;
    }

    public final synchronized void close() {
        this.opened = false;
    }

    public final synchronized boolean isOpen() {
        return this.opened;
    }

    /**
     * Returns true only for the call that changes the flag from closed to open; a second open
     * returns false and wakes no one.
     */
    public final synchronized boolean open() {
        if (this.opened) {
            return false;
        }
        this.opened = true;
        notifyAll();
        return true;
    }

    public ConditionVariable(Constants2 clock) {
        this.clock = clock;
    }
}
