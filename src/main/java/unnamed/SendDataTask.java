package unnamed;

/**
 * Sends one text message on the data channel, waiting for room in its buffer.
 */
public final class SendDataTask implements Runnable {
    public final WebRtcClient client;
    public final byte[] data;

    public SendDataTask(WebRtcClient client, byte[] data) {
        this.client = client;
        this.data = data;
    }

    @Override
    public final void run() {
        client.sendBinary(data, false);
    }
}
