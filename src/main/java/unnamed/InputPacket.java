/*
 * Immutable value pairing a camera processing packet with a JPEG quality; equality, hashing and
 * the text form are all built from both fields.
 */
package unnamed;

import androidx.camera.core.processing.Packet;

public final class InputPacket {
    public final Packet packet;
    public final int jpegQuality;

    public InputPacket(
            Packet packet,
            int jpegQuality) {
        // Rejecting a null packet here lets equals and hashCode dereference it without checks.
        if (packet == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = packet;
        this.jpegQuality = jpegQuality;
    }

    @Override
public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof InputPacket)) return false;

    InputPacket in = (InputPacket) o;
    return packet.equals(in.packet) && (jpegQuality == in.jpegQuality);
}

@Override
public int hashCode() {
    // Multiplies by 1000003 before XORing in each field, so an equal packet and quality always
    // give equal hashes, matching equals.
    int h = 1;
    h *= 1000003;
    h ^= packet.hashCode();
    h *= 1000003;
    h ^= jpegQuality;
    return h;
}

@Override
    public String toString() {
    return "In{" +
        "packet=" + packet +
        ", jpegQuality=" + jpegQuality +
        "}";
}
}
