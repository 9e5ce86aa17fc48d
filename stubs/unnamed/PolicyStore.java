// Stand-in for a Firebase Remote Config value store: it holds nothing to save.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PolicyStore {
    public Task save() {
        return Tasks.forException(new IllegalStateException("No values to save"));
    }
}
