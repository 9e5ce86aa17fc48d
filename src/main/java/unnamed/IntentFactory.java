package unnamed;

import android.content.Intent;

public abstract class IntentFactory {
    /**
     * An intent that carries only the action, for the service's own command handling.
     */
    public static Intent forAction(String action) {
        return new Intent(action);
    }
}
