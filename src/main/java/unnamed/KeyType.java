/*
 * Enumerates four key types, each pairing a one-byte code with its parameters: RSA with 1024 or
 * 2048 bits, or the elliptic curve P-256 or P-384.
 */
package unnamed;

public enum KeyType {
    RSA1024((byte) 0x06, new SizeKey(1, 1024)),
    RSA2048((byte) 0x07, new SizeKey(1, 2048)),
    ECCP256((byte) 0x11, new CurveKeyParams(EllipticCurve.P256)),
    ECCP384((byte) 0x14, new CurveKeyParams(EllipticCurve.P384));

    public final byte code;
    public final KeyParams parameters;

    KeyType(byte code, KeyParams parameters) {
        this.code = code;
        this.parameters = parameters;
    }
}
