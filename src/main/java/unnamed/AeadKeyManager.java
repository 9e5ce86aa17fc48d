/*
 * Key manager whose primitive comes from AesCmacPrimitives.create, after casting the given format
 * to PendingRequest4; other format types throw ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadKeyManager implements KeyManager {
    @Override // unnamed.KeyManager
    public final Primitive getPrimitive(KeyFormat format) throws GeneralSecurityException {
        return AesCmacPrimitives.create((PendingRequest4) format);
    }
}
