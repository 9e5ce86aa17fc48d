package unnamed;

/**
 * A lifecycle owner that also exposes a saved-state registry.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
