/*
 * Advances a MessageClient out of state 1 or 2. It marks the client as state 3, builds a fallback
 * action and a primary action that shares a one-slot listener array, and then runs one of the two
 * actions.
 */
package unnamed;

public final class StateRunnable implements Runnable {
    public final MessageClient client;

    public StateRunnable(MessageClient messageClient) {
        this.client = messageClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MessageClient messageClient = this.client;
        int state = messageClient.state;
        if (state == 1 || state == 2) {
            MessageClient messageClient2 = this.client;
            messageClient2.state = 3;
            FallbackAction fallbackAction = new FallbackAction(messageClient2);
            EventListener[] listeners = new EventListener[1];
            listeners[0] = new ListenerAction(this.client, listeners, fallbackAction);
            PrimaryAction primaryAction = new PrimaryAction(this.client, listeners);
            // While entries are still pending, the choice is handed to a ConditionalRunnable
            // registered for the "drain" event. Otherwise the ready flag selects the primary
            // action over the fallback.
            if (this.client.pending.size() > 0) {
                this.client.on("drain", new ConditionalRunnable(this, primaryAction, fallbackAction));
            } else if (this.client.ready) {
                primaryAction.run();
            } else {
                fallbackAction.run();
            }
        }
    }
}
