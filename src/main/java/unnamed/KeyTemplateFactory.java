/*
 * Builds a PrimitiveWrapper from a KeyTemplate through KeysetHandles.primitiveOf; a
 * GeneralSecurityException propagates to the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyTemplateFactory implements KeyFactory2 {
    @Override // unnamed.KeyFactory2
    public final PrimitiveWrapper createPrimitive(KeyTemplate keyTemplate) throws GeneralSecurityException {
        return KeysetHandles.primitiveOf(keyTemplate);
    }
}
