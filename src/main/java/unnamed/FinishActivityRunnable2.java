/*
 * Runnable that finishes the activity held by its CameraServiceConnection8 host.
 */
package unnamed;

public final class FinishActivityRunnable2 implements Runnable {
	public final CameraServiceConnection8 host;

	public FinishActivityRunnable2(CameraServiceConnection8 host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.finish();
	}
}
