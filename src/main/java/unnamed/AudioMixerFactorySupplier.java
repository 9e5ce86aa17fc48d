package unnamed;

import androidx.media3.transformer.DefaultAudioMixer;

public final class AudioMixerFactorySupplier implements ValueSupplier3 {
    @Override
    public final Object get() {
        return new DefaultAudioMixer.Factory();
    }
}
