package unnamed;

/**
 * What a CallbackGate runs when it opens. A WebRTC session's gate only keeps the health-check
 * timing, so it runs nothing.
 */
public final class GateAction implements Runnable {
    @Override
    public final void run() {
    }
}
