package unnamed;

/**
 * The PCM capture thread of AudioCapture: pumps the AudioRecord into the ring buffer until the
 * capture stops.
 */
public final class PcmCaptureLoop implements Runnable {
    public final AudioCapture capture;

    public PcmCaptureLoop(AudioCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void run() {
        AudioCapture capture = this.capture;
        while (capture.running && !Thread.currentThread().isInterrupted()) {
            capture.pumpAudio();
            try {
                // A 2048-sample buffer lasts about 40 ms at 48 kHz.
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
