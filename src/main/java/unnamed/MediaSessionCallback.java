/*
 * Handles media-session callbacks for the service. Prepare, play, stop and skip only write a log
 * line, while onMediaButtonEvent turns a released key into a recording command. It reads the
 * KeyEvent from the intent extras and picks one of three configured action fields by key group. It
 * then either passes a new action intent to service.handleCommand or, for the flip action, posts a
 * FlipActionRunnable on the service handler. The result always comes from
 * super.onMediaButtonEvent, whatever was done here.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.selvitro.BVRUltimate.MainService;

/**
 * Maps released media and volume keys to the recording actions configured on the service.
 */
public final class MediaSessionCallback extends MediaCallbackBase {
	/**
	 * Source of the key-action settings, recordingState, the handler and logging; it is read on
	 * every button event, so changed settings apply to the next press.
	 */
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

	@Override
	public final boolean onMediaButtonEvent(final Intent intent) {
		try {
			// A missing extras bundle, a missing key event or a value of another type throws here,
			// and the catch below logs it so the press is ignored.
			final KeyEvent keyEvent = (KeyEvent)intent.getExtras().get("android.intent.extra.KEY_EVENT");
			this.service.log("MainService::CALLBACK" + keyEvent.getKeyCode() + " " + keyEvent.getAction());
			// Only ACTION_UP is acted on, so one press sends one command rather than one for the
			// down event and another for the up event.
			if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
				// Action values are 1 start recording, 2 stop, 3 stop and kill, 4 toggle and 5 flip.
				// Any other value does nothing.
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
					this.service.log("MainService::FORWARD OR PLAY OR PAUSE");
					// The fallback action applies only while no play/pause action is set
					if (this.service.playPauseKeyAction == 1 || (this.service.fallbackKeyAction == 1 && this.service.playPauseKeyAction == 0)) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
						this.service.handleCommand(command);
					}
					else if (this.service.playPauseKeyAction == 2 || (this.service.fallbackKeyAction == 2 && this.service.playPauseKeyAction == 0)) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StopRecord");
						this.service.handleCommand(command);
					}
					else if (this.service.playPauseKeyAction == 3 || (this.service.fallbackKeyAction == 3 && this.service.playPauseKeyAction == 0)) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
						this.service.handleCommand(command);
					}
					else if (this.service.playPauseKeyAction == 4 || (this.service.fallbackKeyAction == 4 && this.service.playPauseKeyAction == 0)) {
						// Toggle: recordingState 30 stops and 0 starts; any other state sends
						// nothing.
						if (this.service.recordingState == 30) {
							final Intent command = new Intent();
							command.setAction("com.selvitro.BVRUltimate.action.StopRecord");
							this.service.handleCommand(command);
						}
						else if (this.service.recordingState == 0) {
							final Intent command = new Intent();
							command.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
							this.service.handleCommand(command);
						}
					}
					else if (this.service.playPauseKeyAction == 5 || (this.service.fallbackKeyAction == 5 && this.service.playPauseKeyAction == 0)) {
						this.service.log("MainService::FlipFlash");
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.Flip");
						// The flip is queued at the front of the service handler instead of going
						// through handleCommand; with no handler it is dropped.
						final Handler handler = this.service.handler;
						if (handler != null) {
							handler.postAtFrontOfQueue(new FlipActionRunnable(this.service, command));
						}
					}
				}
				else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
					this.service.log("MainService::FORWARD OR PLAY OR PAUSE");
					if (this.service.forwardKeyAction == 1) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
						this.service.handleCommand(command);
					}
					else if (this.service.forwardKeyAction == 2) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StopRecord");
						this.service.handleCommand(command);
					}
					else if (this.service.forwardKeyAction == 3) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
						this.service.handleCommand(command);
					}
					else if (this.service.forwardKeyAction == 4) {
						if (this.service.recordingState == 30) {
							final Intent command = new Intent();
							command.setAction("com.selvitro.BVRUltimate.action.StopRecord");
							this.service.handleCommand(command);
						}
						else if (this.service.recordingState == 0) {
							final Intent command = new Intent();
							command.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
							this.service.handleCommand(command);
						}
					}
					else if (this.service.forwardKeyAction == 5) {
						this.service.log("MainService::FlipFlash");
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.Flip");
						final Handler handler = this.service.handler;
						if (handler != null) {
							handler.postAtFrontOfQueue(new FlipActionRunnable(this.service, command));
						}
					}
				}
				else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
					this.service.log("MainService::BACK");
					if (this.service.backKeyAction == 1) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
						this.service.handleCommand(command);
					}
					else if (this.service.backKeyAction == 2) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StopRecord");
						this.service.handleCommand(command);
					}
					else if (this.service.backKeyAction == 3) {
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
						this.service.handleCommand(command);
					}
					else if (this.service.backKeyAction == 4) {
						if (this.service.recordingState == 30) {
							final Intent command = new Intent();
							command.setAction("com.selvitro.BVRUltimate.action.StopRecord");
							this.service.handleCommand(command);
						}
						else if (this.service.recordingState == 0) {
							final Intent command = new Intent();
							command.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
							this.service.handleCommand(command);
						}
					}
					else if (this.service.backKeyAction == 5) {
						this.service.log("MainService::FlipFlash");
						final Intent command = new Intent();
						command.setAction("com.selvitro.BVRUltimate.action.Flip");
						final Handler handler = this.service.handler;
						if (handler != null) {
							handler.postAtFrontOfQueue(new FlipActionRunnable(this.service, command));
						}
					}
				}
			}
		}
		catch (Exception ex) {
			this.service.log(ex.toString());
		}
		// The return value is the base class's decision; this class never reports the key as
		// consumed on its own.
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
