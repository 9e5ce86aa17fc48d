/*
 * Receives an exception on error and plain stop, ready, start and completion notifications.
 */
package unnamed;

public interface ClassifierCallback {

    void onError(Exception e);

    void onStop();

    void onReady();

    void onStart();

    void onComplete();
}
