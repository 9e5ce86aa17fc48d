/*
 * LifecycleOwner that also exposes a SavedStateRegistry for saving and restoring state.
 */
package unnamed;

import androidx.savedstate.SavedStateRegistry;
import androidx.lifecycle.LifecycleOwner;

public interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
