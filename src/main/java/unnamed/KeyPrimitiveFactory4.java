/*
 * Primitive factory that casts the key data to TypedKey and delegates to
 * TypedKeyPrimitives.create; a key of another class throws ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory4
implements KeyPrimitiveFactory3 {
    @Override
    public final Primitive2 getPrimitive(KeyData2 key) throws GeneralSecurityException {
        return TypedKeyPrimitives.create((TypedKey) key);
    }
}
