/*
 * Receives stream events and errors for an AudioSource2. It acts only while that source's source
 * field is still the token this callback was created with, so callbacks from a stream that has
 * since been replaced are ignored.
 */
package unnamed;

import java.util.Objects;

public final class AudioSourceCallback implements EventListener {

    public final AudioSource2 audioSource;
    public final AudioStreamSource token;

    public AudioSourceCallback(AudioSource2 audioSource, AudioStreamSource token) {
        this.audioSource = audioSource;
        this.token = token;
    }

    @Override
    public final void onError(Throwable error) {
        if (audioSource.source == token) {
            audioSource.notifyError(error);
        }
    }

    @Override
    public final void accept(Object eventObj) {
        // A null event throws NullPointerException here, before the token check.
        Event event = (Event) Objects.requireNonNull(eventObj);
        AudioSource2 source = audioSource;
        if (source.source == token) {
            Objects.toString(source.state);
            event.toString();
            Logger7.debug("AudioSource");
            // Compares by reference, so a repeat of the current state object does not trigger
            // updateStreamState.
            if (source.state != event) {
                source.state = event;
                source.updateStreamState();
            }
        }
    }
}
