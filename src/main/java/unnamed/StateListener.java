/*
 * Callback contract for start, numeric progress, finish and error notifications.
 */
package unnamed;

public interface StateListener {
    void finish();

    void onError(Exception exc);

    void setProgress(double progress);

    void start();
}
