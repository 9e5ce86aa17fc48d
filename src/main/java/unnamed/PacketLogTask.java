/*
 * When run, decodes the stored packet string with PacketCodec.decodePacket, passing false, and
 * emits the result as a "packet" event on the owner's emitter.
 */
package unnamed;

import java.util.logging.Logger;

public final class PacketLogTask implements Runnable {
    public final EmitterHolder owner;
    public final String packetType;

    public PacketLogTask(EmitterHolder owner, String packetType) {
        this.owner = owner;
        this.packetType = packetType;
    }

    @Override
    public final void run() {
        EventEmitter emitter = owner.emitter;
        Logger log = SinkWorker.logger;
        emitter.emit("packet", PacketCodec.decodePacket(packetType, false));
    }
}
