/*
 * Creates a KeyFormat for a Primitive through PrimitiveKeys.create.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveKeyManagerFactory implements KeyManager2 {

    @Override
    public final KeyFormat construct(Primitive primitive) throws GeneralSecurityException {
        return PrimitiveKeys.create(primitive);
    }
}
