/*
 * Hands audio focus changes to another listener by posting each one to a handler. The constructor
 * builds a fresh Handler on the looper of the handler it is given. Each callback wraps the
 * delegate and the focus code in an AudioFocusRunnable and posts it there.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener delegate;
    public final Handler handler;

    public AudioFocusDispatcher(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler) {
        this.delegate = onAudioFocusChangeListener;
        Looper looper = handler.getLooper();
        String tag = ThreadUtil.TAG;
        // The new Handler shares only the looper of the passed handler, so posted work runs on
        // that looper's thread.
        this.handler = new Handler(looper, null);
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        ThreadUtil.post(this.handler, new AudioFocusRunnable(this, focusChange));
    }
}
