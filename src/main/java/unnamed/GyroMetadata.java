package unnamed;

/**
 * The BVRH segment of a WOW3 photo: the length of the packet appended after the JPEG and its
 * CRC32.
 */
public final class GyroMetadata {
    public final long packetLength;
    public final long crc;

    public GyroMetadata(long packetLength, long crc) {
        this.packetLength = packetLength;
        this.crc = crc;
    }
}
