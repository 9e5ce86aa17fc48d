/*
 * Supplier whose get returns the result of AudioTrackAudioOutputProvider.a() on every call.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider;

public final class AudioTrackOutputSupplier implements Supplier2 {
    @Override
    public final Object get() {
      return AudioTrackAudioOutputProvider.a();
    }
}
