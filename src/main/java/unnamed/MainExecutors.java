/*
 * Gives the main-thread Executor of a Context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class MainExecutors {
    public static Executor getMainExecutor(Context context) {
        // Context.getMainExecutor exists from API level 28.
        return context.getMainExecutor();
    }
}
