package unnamed;

import androidx.media3.exoplayer.audio.AudioOutput;

/**
 * Notifies a listener that audio output was released. The argument must be an
 * AudioOutput.Listener.
 */
public final class AudioReleaseInvoker implements Consumer3 {
    @Override
    public void invoke(Object o) {
        ((AudioOutput.Listener) o).onReleased();
    }
}
