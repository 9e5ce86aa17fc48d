/*
 * Runnable that asks Logger7 for the Recorder tag logger and discards the result.
 */
package unnamed;

public final class RecorderLogRunnable implements Runnable {
	@Override public void run() {
		Logger7.forTag("Recorder");
	}
}
