/*
 * Runnable that passes the output frame rate to the owner's listener, reading it from the update's
 * format when run rather than when built.
 */
package unnamed;

public final class FrameRateNotifier implements Runnable {
	public final PlaybackOwner owner;
	public final FrameRateUpdate rateSource;

	public FrameRateNotifier(PlaybackOwner owner, FrameRateUpdate rateSource) {
		this.owner = owner;
		this.rateSource = rateSource;
	}

	@Override public void run() {
		owner.listener.onOutputFrameRateChanged(rateSource.format.frameRate);
	}
}
