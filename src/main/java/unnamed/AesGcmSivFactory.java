/*
 * Turns a key format into an AES-GCM-SIV primitive by casting it to PendingRequest4; when
 * FipsMode.isAllowed(1) is false, FipsGuard.fail is called, and null is returned if that call does
 * not throw.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public final class AesGcmSivFactory implements PrimitiveAdapterBase {
    @Override
    public final Object createPrimitive(KeyFormat key) throws InvalidAlgorithmParameterException {
        PendingRequest4 parameters = (PendingRequest4)key;
        if (FipsMode.isAllowed(1)) {
            return AesGcmSivPrimitives.create(parameters);
        }
        FipsGuard.fail("Cannot use AesGcmSiv in FIPS mode");
        return null;
    }
}
