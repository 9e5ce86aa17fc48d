/*
 * Runnable that passes the source's mode through AccountTypeUtils.indexOf. Index 1 switches the
 * source to mode 1, then updates stream state and flushes processors; index 2 only logs.
 */
package unnamed;

/**
 * Stops the audio source; only logs when it has already been released.
 */
public final class AudioSourceStopTask implements Runnable {
    public final AudioSource2 audioSource;

    public AudioSourceStopTask(AudioSource2 audioSource) {
        this.audioSource = audioSource;
    }

    @Override
    public final void run() {
        AudioSource2 audioSource = this.audioSource;
        int state = AccountTypeUtils.indexOf(audioSource.mode);
        // Any other index, including an unknown one, leaves the source untouched.
        switch (state) {
            case 1: {
            	audioSource.setMode(1);
                audioSource.updateStreamState();
                audioSource.flushProcessors();
                break;
            }
            case 2: {
                DebugLog.log("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                break;
            }
        }
    }
}
