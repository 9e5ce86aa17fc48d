/*
 * Gate that counts active holders and refuses new ones while the blocked flag is set. Callers pair
 * each successful tryAcquire with one release.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BlockGate {
    public final AtomicInteger activeCount = new AtomicInteger(0);
    public final AtomicBoolean blocked = new AtomicBoolean(false);

    public BlockGate(Settings2 settings) {
    }

    public final boolean tryAcquire() {
        // The flag check and the increment share one lock, so no acquire can slip in between
        // reading the flag and counting itself.
        synchronized (this){
            boolean block = this.blocked.get();
            if (block){
                return false;
            }
            activeCount.incrementAndGet();
            return true;
        }
    }

    public final void release(){
        synchronized (this){
            this.activeCount.decrementAndGet();
            // A negative count means release ran more often than tryAcquire succeeded.
            if (this.activeCount.get() < 0){
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}
