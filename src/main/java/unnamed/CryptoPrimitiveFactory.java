/*
 * PrimitiveFactory that builds a CryptoPrimitive from key parameters by delegating to
 * KeysetHandles.newPrimitive; any GeneralSecurityException propagates to the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CryptoPrimitiveFactory implements PrimitiveFactory {
    @Override
    public final CryptoPrimitive create(KeyParameters keyTemplate)
            throws GeneralSecurityException {
        return KeysetHandles.newPrimitive(keyTemplate);
    }
}
