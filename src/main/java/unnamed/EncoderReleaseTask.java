/*
 * Runnable that reads the encoder's state through AccountTypeUtils.getState and releases its
 * resources only when that state is 1. States 6 and 8 only log, and other states do nothing.
 */
package unnamed;

public final class EncoderReleaseTask implements Runnable {
    public final AudioEncoder encoder;

    public EncoderReleaseTask(final AudioEncoder encoder) {
         this.encoder = encoder;
    }

    @Override
    public final void run() {
        final AudioEncoder encoder = this.encoder;
        final int state = AccountTypeUtils.getState(encoder.state);
        if(state == 1) {
            encoder.releaseResources();
        } else if(state == 6 || state == 8) {
            Logger6.log("Encoder is released");
        }
    }
}
