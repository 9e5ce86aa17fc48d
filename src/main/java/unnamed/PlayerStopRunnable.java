/*
 * Stops an AudioEncoder by setting stopRequested. If the encoder is running, its codec is stopped
 * unless already stopped, and finish is then called.
 */
package unnamed;

public final class PlayerStopRunnable implements Runnable {
    public final AudioEncoder player;

    public PlayerStopRunnable(AudioEncoder player) {
        this.player = player;
    }

    @Override
    public final void run() {
        AudioEncoder encoder = this.player;
        // Set before the running check, so it is recorded even when no stop work follows.
        encoder.stopRequested = true;
        if (encoder.running) {
            if (!encoder.stopped) {
                Logger7.log(encoder.handle);
                encoder.codec.stop();
            }
            encoder.finish();
        }
    }
}
