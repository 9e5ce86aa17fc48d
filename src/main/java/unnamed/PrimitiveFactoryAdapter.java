/*
 * Implements PrimitiveCreator by forwarding each key descriptor to ProtoPrimitives.create. A
 * GeneralSecurityException from that call passes straight through.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactoryAdapter implements PrimitiveCreator {
    @Override // unnamed.PrimitiveCreator
    public final Primitive createPrimitive(KeyDescriptor keyDescriptor) throws GeneralSecurityException {
        return ProtoPrimitives.create(keyDescriptor);
    }
}
