/*
 * Holds three final fields: a byte payload kept by reference, its version number and a compressed
 * flag.
 */
package unnamed;

public final class EncodedPayload {
    public final int version;
    public final byte[] payload;
    public final boolean compressed;

    public EncodedPayload(byte[] payload, int version, boolean compressed) {
        this.version = version;
        this.payload = payload;
        this.compressed = compressed;
    }
}
