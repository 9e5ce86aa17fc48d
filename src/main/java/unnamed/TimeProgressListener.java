/*
 * Callback interface with start, two-long progress and end notifications.
 */
package unnamed;

public interface TimeProgressListener {
    void end();

    void onStart();

    void onProgress(long j, long j2);
}
