package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ChaChaPolyAeadBase {

    /** Cipher created with initial counter 1 */
    public final ChaChaStreamBase payloadCipher;

    /** Cipher created with initial counter 0 */
    public final ChaChaStreamBase polyKeyCipher;

    public ChaChaPolyAeadBase(byte[] key) {

        // Construction is refused when FIPS mode rules this cipher out; the throw ensures it never
        // continues past here.
        if (!FipsMode.isCompatible(1)) {
            Check.fail("Can not use ChaCha20Poly1305 in FIPS-mode.");
            throw null;
        }

        // Counter 1 encrypts the payload, while counter 0 yields the Poly1305 key block.
        this.payloadCipher = createCipher(1, key);
        this.polyKeyCipher = createCipher(0, key);
    }

    /**
     * Lays out the aad and the remaining bytes of ctx, each zero-padded to a multiple of 16,
     * followed by both lengths as little-endian longs.
     */
    public static byte[] buildMacInput(ByteBuffer ctx, byte[] aad) {

        // Rounds up to a multiple of 16; e.g. 20 bytes pads to 32, 32 stays 32.
        int padded_aad_len = aad.length % 16 == 0 ? aad.length
                                                  : aad.length + (16 - aad.length % 16);

        int ctxlen = ctx.remaining();

        int padded_msg_len = ctxlen % 16 == 0 ? ctxlen : ctxlen + (16 - ctxlen % 16);

        int bufferlen = padded_aad_len + padded_msg_len;

        // The extra 16 bytes hold the two 8-byte lengths.
        int mac_input_len = bufferlen + 16;

        ByteBuffer macInput = ByteBuffer.allocate(mac_input_len).order(ByteOrder.LITTLE_ENDIAN);

        macInput.put(aad);

        // skip padding constructs
        macInput.position(padded_aad_len);

        // Consumes ctx, leaving its position at its limit.
        macInput.put(ctx);

        // skip padding
        macInput.position(bufferlen);

        macInput.putLong((long) aad.length);
        macInput.putLong((long) ctxlen);

        return macInput.array();
    }

    /** Creates a new cipher instance for the given key with the passed initial counter */
    public ChaChaStreamBase createCipher(int initialCounter, byte[] key) {

        return new ChaCha20Impl(key, initialCounter);
    }
}
