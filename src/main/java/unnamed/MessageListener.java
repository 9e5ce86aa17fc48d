package unnamed;

public interface MessageListener {
    /**
     * Receives each ReceivedMessage delivered to this listener.
     */
    void onMessageReceived(ReceivedMessage messageEvent);
}
