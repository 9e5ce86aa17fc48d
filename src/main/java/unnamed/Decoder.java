package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the one frame waiting to be decoded and the thread that decodes it. States: 1 initialized,
 * 2 idle, 3 decoding, 4 decoded, 5 stopped.
 */
public final class Decoder {
    public final Object lock = new Object();
    public final MultiFormatReader decoder;
    public final QrDecodeThread thread;
    public final DecoderStateListener stateListener;
    public volatile QRActivityHolder callback;
    public volatile PendingFrame pendingFrame;
    public volatile int state;

    public Decoder(DecoderStateListener stateListener, List formats, QRActivityHolder callback) {
        this.stateListener = stateListener;
        this.callback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        this.decoder = new MultiFormatReader();
        this.decoder.setHints(hints);
        this.thread = new QrDecodeThread(this);
        this.state = 1;
    }

    /**
     * Replaces the waiting frame; a frame that was not taken yet is dropped.
     */
    public final void decode(PendingFrame frame) {
        synchronized (lock) {
            if (state != 5) {
                pendingFrame = frame;
                lock.notify();
            }
        }
    }

    public final void start() {
        thread.start();
    }

    /**
     * Returns false when the listener refuses the new state.
     */
    public final boolean setState(int newState) {
        state = newState;
        return stateListener.onStateChanged(newState);
    }
}
