package unnamed;

/**
 * Shows a WebRTC state change of the service's session on the bound screen's status line.
 */
public final class WebRtcStateTask implements Runnable {
    public final MainServiceWebRtcListener listener;
    public final int state;

    public WebRtcStateTask(MainServiceWebRtcListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        listener.service.updateStatus(MessageFormatter2.format(state, "WebRTC State changed:"));
    }
}
