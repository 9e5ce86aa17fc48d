// Stand-in for Firebase Remote Config, which no served package has: it reaches no server, so no policy ever arrives.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class iq5 extends PolicyManager {
    public static final iq5 instance = new iq5();

    /** Loads the values activated before; none were. */
    public Task ensureInitialized() {
        return Tasks.forException(new IllegalStateException("Remote Config is not available"));
    }

    /** Fetches the values from the server, at most once per interval; there is no server. */
    public Task c(long minimumFetchIntervalSeconds) {
        return Tasks.forException(new IllegalStateException("Remote Config is not available"));
    }
}
