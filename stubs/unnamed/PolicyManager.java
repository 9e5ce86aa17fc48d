// Stand-in for the values side of Firebase Remote Config: it holds no values, so every key reads as unset.
package unnamed;

import java.util.concurrent.Executor;

public class PolicyManager {
    public final Executor executor = Runnable::run;
    public final PolicyStore snapshotStore = new PolicyStore();
    public final PolicyStore authStore = new PolicyStore();

    /** Readies the fetched values to replace the active ones. */
    public void prepareActivation() {
    }

    /** The active value of key; 0 while it is unset. */
    public long getLong(String key) {
        return 0L;
    }

    /** The active value of key; false while it is unset. */
    public boolean getBoolean(String key) {
        return false;
    }
}
