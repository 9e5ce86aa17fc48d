/*
 * Task that turns the packet source into bytes and decodes them with PacketCodec. It then writes
 * the result through the worker's writer under the event name "packet", as the single argument.
 */
package unnamed;

import java.util.logging.Logger;

public final class PacketSender implements Runnable {
    public final SinkWorker worker;
    public final EchConfigSource packet;

    public PacketSender(SinkWorker socketWorker, EchConfigSource echConfigSource) {
        this.worker = socketWorker;
        this.packet = echConfigSource;
    }

    @Override
    public final void run() {
        Object[] args = new Object[1];
        byte[] bytes = this.packet.toBytes();
        Logger logger = TransportSocket.logger;
        args[0] = PacketCodec.decodeBinaryPacket(bytes);
        this.worker.writer.write("packet", args);
    }
}
