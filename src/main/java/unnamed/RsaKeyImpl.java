/*
 * Stored key that also exposes an RSA modulus; slot, key type and password go to StoredKey, and
 * the modulus is kept here.
 */
package unnamed;

import java.math.BigInteger;
import java.security.interfaces.RSAKey;

public final class RsaKeyImpl extends StoredKey implements RSAKey {
    public final BigInteger modulus;

    public RsaKeyImpl(SlotInfo slotInfo, KeyType keyType, BigInteger modulus, char[] password) {
        super(slotInfo, keyType, password);
        this.modulus = modulus;
    }

    @Override
    public final BigInteger getModulus() {
        return this.modulus;
    }
}
