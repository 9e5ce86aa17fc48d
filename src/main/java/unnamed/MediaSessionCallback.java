package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.selvitro.BVRUltimate.MainService;

/**
 * Maps released media and volume keys to the recording actions configured on the service.
 */
public final class MediaSessionCallback extends MediaCallbackBase {
	public final MainService service;

	public MediaSessionCallback(final MainService mainService) {
		this.service = mainService;
	}

	@Override
	public final void onPrepare() {
		this.service.log("MainService::onPrepare");
	}

	@Override
	public final void onPlay() {
		this.service.log("MainService::onPLay");
	}

	/**
	 * Acts only on key release (action 1 is ACTION_UP), so one press fires one action. Any
	 * failure, such as an intent without a key event, is logged and swallowed, and the event still
	 * goes to the base class.
	 */
	@Override
	public final boolean onMediaButtonEvent(final Intent intent) {
		try {
			final KeyEvent keyEvent = (KeyEvent)intent.getExtras().get("android.intent.extra.KEY_EVENT");
			this.service.log("MainService::CALLBACK" + keyEvent.getKeyCode() + " " + keyEvent.getAction());
			if (keyEvent.getAction() == 1) {
				// Codes 126 and 127 are media play and media pause. Action values are 1 start
				// recording, 2 stop, 3 stop and kill, 4 toggle and 5 flip. Any other value does
				// nothing.
				if (keyEvent.getKeyCode() == 126 || keyEvent.getKeyCode() == 127) {
					this.service.log("MainService::FORWARD OR PLAY OR PAUSE");
					// The fallback action applies only while no play/pause action is set
					if (this.service.playPauseKeyAction == 1 || (this.service.fallbackKeyAction == 1 && this.service.playPauseKeyAction == 0)) {
						final Intent intent2 = new Intent();
						intent2.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
						this.service.handleCommand(intent2);
					}
					else if (this.service.playPauseKeyAction == 2 || (this.service.fallbackKeyAction == 2 && this.service.playPauseKeyAction == 0)) {
						final Intent intent3 = new Intent();
						intent3.setAction("com.selvitro.BVRUltimate.action.StopRecord");
						this.service.handleCommand(intent3);
					}
					else if (this.service.playPauseKeyAction == 3 || (this.service.fallbackKeyAction == 3 && this.service.playPauseKeyAction == 0)) {
						final Intent intent4 = new Intent();
						intent4.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
						this.service.handleCommand(intent4);
					}
					else if (this.service.playPauseKeyAction == 4 || (this.service.fallbackKeyAction == 4 && this.service.playPauseKeyAction == 0)) {
						// The toggle acts only in state 30 (stop) or state 0 (start). In any other
						// state the key is ignored.
						if (this.service.recordingState == 30) {
							final Intent intent5 = new Intent();
							intent5.setAction("com.selvitro.BVRUltimate.action.StopRecord");
							this.service.handleCommand(intent5);
						}
						else if (this.service.recordingState == 0) {
							final Intent intent6 = new Intent();
							intent6.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
							this.service.handleCommand(intent6);
						}
					}
					else if (this.service.playPauseKeyAction == 5 || (this.service.fallbackKeyAction == 5 && this.service.playPauseKeyAction == 0)) {
						this.service.log("MainService::FlipFlash");
						final Intent intent7 = new Intent();
						intent7.setAction("com.selvitro.BVRUltimate.action.Flip");
						final Handler handler = this.service.handler;
						if (handler != null) {
							// Posting at the front of the queue makes the flip run before pending
							// messages. With no handler the flip is dropped.
							handler.postAtFrontOfQueue(new FlipActionRunnable(this.service, intent7));
						}
					}
				}
				else if (keyEvent.getKeyCode() == 87 || keyEvent.getKeyCode() == 24) {
					this.service.log("MainService::FORWARD OR PLAY OR PAUSE");
					if (this.service.forwardKeyAction == 1) {
						final Intent intent8 = new Intent();
						intent8.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
						this.service.handleCommand(intent8);
					}
					else if (this.service.forwardKeyAction == 2) {
						final Intent intent9 = new Intent();
						intent9.setAction("com.selvitro.BVRUltimate.action.StopRecord");
						this.service.handleCommand(intent9);
					}
					else if (this.service.forwardKeyAction == 3) {
						final Intent intent10 = new Intent();
						intent10.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
						this.service.handleCommand(intent10);
					}
					else if (this.service.forwardKeyAction == 4) {
						if (this.service.recordingState == 30) {
							final Intent intent11 = new Intent();
							intent11.setAction("com.selvitro.BVRUltimate.action.StopRecord");
							this.service.handleCommand(intent11);
						}
						else if (this.service.recordingState == 0) {
							final Intent intent12 = new Intent();
							intent12.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
							this.service.handleCommand(intent12);
						}
					}
					else if (this.service.forwardKeyAction == 5) {
						this.service.log("MainService::FlipFlash");
						final Intent intent13 = new Intent();
						intent13.setAction("com.selvitro.BVRUltimate.action.Flip");
						final Handler handler = this.service.handler;
						if (handler != null) {
							handler.postAtFrontOfQueue(new FlipActionRunnable(this.service, intent13));
						}
					}
				}
				else if (keyEvent.getKeyCode() == 88 || keyEvent.getKeyCode() == 25 || keyEvent.getKeyCode() == 86) {
					this.service.log("MainService::BACK");
					if (this.service.backKeyAction == 1) {
						final Intent intent14 = new Intent();
						intent14.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
						this.service.handleCommand(intent14);
					}
					else if (this.service.backKeyAction == 2) {
						final Intent intent15 = new Intent();
						intent15.setAction("com.selvitro.BVRUltimate.action.StopRecord");
						this.service.handleCommand(intent15);
					}
					else if (this.service.backKeyAction == 3) {
						final Intent intent16 = new Intent();
						intent16.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
						this.service.handleCommand(intent16);
					}
					else if (this.service.backKeyAction == 4) {
						if (this.service.recordingState == 30) {
							final Intent intent17 = new Intent();
							intent17.setAction("com.selvitro.BVRUltimate.action.StopRecord");
							this.service.handleCommand(intent17);
						}
						else if (this.service.recordingState == 0) {
							final Intent intent18 = new Intent();
							intent18.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
							this.service.handleCommand(intent18);
						}
					}
					else if (this.service.backKeyAction == 5) {
						this.service.log("MainService::FlipFlash");
						final Intent intent19 = new Intent();
						intent19.setAction("com.selvitro.BVRUltimate.action.Flip");
						final Handler handler = this.service.handler;
						if (handler != null) {
							handler.postAtFrontOfQueue(new FlipActionRunnable(this.service, intent19));
						}
					}
				}
			}
		}
		catch (Exception ex) {
			this.service.log(ex.toString());
		}
		// The base result is returned even when an action ran here.
		return super.onMediaButtonEvent(intent);
	}

	@Override
	public final void onStop() {
		this.service.log("MainService::onStop");
	}

	@Override
	public final void onSkip() {
		this.service.log("MainService::onSkip");
	}
}
