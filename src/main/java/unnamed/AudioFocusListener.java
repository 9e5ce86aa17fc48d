package unnamed;

import android.media.AudioManager;

/**
 * Another app took the audio: the audio gallery pauses.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioGalleryFragment fragment;

    public AudioFocusListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            fragment.stopPlayback();
        }
    }
}
