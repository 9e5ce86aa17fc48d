/*
 * Value pair of an image packet and a JPEG quality, with equality and hashing over both fields. A
 * null packet is rejected at construction.
 */
package unnamed;

public final class PacketWithQuality {
    public final ImagePacket packet;
    public final int jpegQuality;

    public PacketWithQuality(ImagePacket packet, int jpegQuality) {
        if (packet != null) {
            this.packet = packet;
            this.jpegQuality = jpegQuality;
            return;
        }
        NullChecker.fail("Null packet");
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PacketWithQuality) {
            PacketWithQuality packetWithQuality = (PacketWithQuality) obj;
            if (!this.packet.equals(packetWithQuality.packet) || this.jpegQuality != packetWithQuality.jpegQuality) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal pairs get equal hashes. The multiply may overflow int and wrap silently, which
        // keeps that rule intact.
        return ((this.packet.hashCode() ^ 1000003) * 1000003) ^ this.jpegQuality;
    }

    @Override
    public final String toString() {
        return "In{packet=" + String.valueOf(this.packet) + ", jpegQuality=" + this.jpegQuality + "}";
    }
}
