/*
 * Key manager whose construct passes the template directly to PrimitiveKeys.create.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory8 implements KeyManager2 {

    @Override
    public final KeyFormat construct(Primitive keyTemplate) throws GeneralSecurityException {
        return PrimitiveKeys.create(keyTemplate);
    }

}
