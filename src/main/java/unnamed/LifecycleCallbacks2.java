/*
 * Callback interface with start, stop and release notifications.
 */
package unnamed;

public interface LifecycleCallbacks2 {
    void onStart();

    void onStop();

    void onRelease();
}
