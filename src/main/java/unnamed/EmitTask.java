/*
 * Runnable that builds one packet for an event and either sends it or queues it on the socket. The
 * JSONArray holds the event name followed by each argument in order, and PendingRequest3 wraps it
 * with 2 as its first argument. When an ack callback is given, it is stored in socket.ackCallbacks
 * under the current ackId.
 */
package unnamed;

import org.json.JSONArray;

public final class EmitTask implements Runnable {
    public final SessionOwner socket;
    public final String event;
    public final Object[] args;
    public final AckCallback ackCallback;

    public EmitTask(SessionOwner socket, String event, Object[] args,
                    AckCallback ackCallback) {
        this.socket = socket;
        this.event = event;
        this.args = args;
        this.ackCallback = ackCallback;
    }

    @Override
    public final void run() {
        JSONArray arr = new JSONArray();

        arr.put(event);

        for (Object arg : args) {
            arr.put(arg);
        }

        PendingRequest3 packet = new PendingRequest3(2, arr);

        if (ackCallback != null) {
            SessionOwner.logger
                    .fine(String.format("emitting packet with ack id %d", socket.ackId));
            socket.ackCallbacks.put(socket.ackId, ackCallback);
            // The packet takes the current id and then the counter advances; e.g. the callback is
            // registered under 5, the packet is stamped 5, and the next emit uses 6.
            packet.priority = socket.ackId++;
        }

        if (socket.connected) {
            socket.send(packet);
        } else {
            // While the socket is not connected, the packet waits in socket.queue.
            socket.queue.add(packet);
        }
    }
}
