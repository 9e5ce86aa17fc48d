/*
 * Callback interface with four lifecycle events, each receiving the affected item.
 */
package unnamed;

public interface LifecycleListener2 {
    void onAttach(Item item);
    void onDetach(Item item);
    void onResume(Item item);
    void onStop(Item item);
}
