/*
 * Supplies a SchedulerHolder that pairs a new fixed thread pool with the scheduled executor from
 * ExecutorsRegistrar.d. The pool's thread factory gets the name "Firebase Lite", 0, and a
 * StrictMode policy that detects everything and only logs.
 */
package unnamed;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseLiteExecutorSupplier implements ComponentProvider {
    @Override
    public final Object get() {
        // Uses at least two threads: one core gives 2, eight cores give 8.
        int max = Math.max(2, Runtime.getRuntime().availableProcessors());
        return new SchedulerHolder(Executors.newFixedThreadPool(max, new NamedThreadFactory("Firebase Lite", 0, new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())), (ScheduledExecutorService) ExecutorsRegistrar.d.get());
    }
}
