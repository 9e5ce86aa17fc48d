/*
 * Runnable that logs the tag Recorder through DebugFlags.log when it runs.
 */
package unnamed;

public final class RecorderInitTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        DebugFlags.log("Recorder");
    }
}
